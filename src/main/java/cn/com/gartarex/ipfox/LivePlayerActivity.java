/*
 * Player screen for one channel: onCreate reads the StreamItem from the intent, sets up the
 * VLCPlayer with a state callback and the channel's streaming URL, then starts playback, and
 * onDestroy releases the player. The callback mostly logs. It finishes the activity when playback
 * ends, and on an error it shows a message that closes the activity whichever way the message is
 * left.
 */
package cn.com.gartarex.ipfox;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import com.socks.library.KLog;

import cn.com.gartarex.ipfox.entity.StreamItem;
import cn.com.gartarex.ipfox.player.VLCPlayer;
import cn.com.gartarex.ipfox.player.VLCPlayStateCallBack;
import cn.com.gartarex.ipfox.unit.DialogTools;

/**
 * Plays the channel given as "stream_item" in a VLCPlayer.
 */
public class LivePlayerActivity extends Activity {
    private VLCPlayer vlcPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        vlcPlayer = (VLCPlayer) findViewById(R.id.vlc_player);
        // The intent must carry a StreamItem under stream_item; without one, item is null and the
        // logging line below throws.
        StreamItem item = (StreamItem) getIntent().getSerializableExtra("stream_item");
        KLog.i("LivePlayerActivity", item.getCaption(), item.getStreaming_url());
        vlcPlayer.initPlayer(this, new VLCPlayStateCallBack() {
            @Override
            public void playing(long length) {
                KLog.i("playing, length == " + length);
            }

            @Override
            public void pause() {
                KLog.i("pause");
            }

            @Override
            public void end() {
                finish();
            }

            @Override
            public void stopped() {
                KLog.i("stopped");
            }

            @Override
            public void error() {
                // OK dismisses the dialog and finishes, and cancelling it finishes too, so the
                // player does not stay open behind a failed stream.
                DialogTools.getSingleton().showMsg(LivePlayerActivity.this, R.string.play_failed,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
            }

            @Override
            public void buffering(int i) {
                KLog.i("buffering == " + i);
            }
        }, Uri.parse(item.getStreaming_url()));
        vlcPlayer.play();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the player stops together with the activity.
        vlcPlayer.destroy();
        super.onDestroy();
    }
}
