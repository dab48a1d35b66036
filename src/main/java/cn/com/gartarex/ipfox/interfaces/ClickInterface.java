package cn.com.gartarex.ipfox.interfaces;

import android.view.View;

/**
 * Callbacks for short and long clicks; the item's position is passed along with its view.
 */
public interface ClickInterface {
    void onClick(View v, int position);
    void onLongClick(View v, int position);
}
