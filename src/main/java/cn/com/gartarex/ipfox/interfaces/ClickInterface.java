package cn.com.gartarex.ipfox.interfaces;

import android.view.View;

/**
 * Callbacks for short and long clicks; id is passed along with the view.
 */
public interface ClickInterface {
    void onClick(View v, int id);
    void onLongClick(View v, int id);
}
