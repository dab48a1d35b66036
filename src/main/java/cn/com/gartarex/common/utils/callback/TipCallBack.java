/*
 * Callback through which guide content reports an id for its host to show as the tip.
 */
package cn.com.gartarex.common.utils.callback;

/**
 * Implemented by the activity that hosts the guide: it shows a tip for the given id.
 */
public interface TipCallBack {
    void changeTipsLive(String id);
}
