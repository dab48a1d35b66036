/*
 * Callback set for player state changes, with one method per event.
 */
package cn.com.gartarex.ipfox.player;

/**
 * vlc播放回调
 */
public interface VLCPlayStateCallBack {

    void playing(long length);
    void pause();
    void end();
    void stopped();
    void error();
    void buffering(int i);

}
