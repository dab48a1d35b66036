/*
 * Generic list adapter in which subclasses supply a layout and bindView. getView inflates a view
 * when none is recycled, binds the item at the position, and attaches click and long-click
 * listeners that report that position to the ClickInterface.
 */
package cn.com.gartarex.ipfox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import cn.com.gartarex.ipfox.interfaces.ClickInterface;

/**
 * Base of the guide's adapters: one view per item from a layout. A click on it calls
 * ClickInterface.onClick with the view and the position; a long click calls onLongClick and is
 * consumed.
 */
public abstract class ClickAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference, not copied, so getCount and getItem read the caller's list.
     */
    private List<T> list;
    private int layout;
    private ClickInterface clickInterface;

    ClickAdapter(Context context, List<T> list, int layout, ClickInterface clickInterface) {
        this.context = context;
        this.list = list;
        this.layout = layout;
        this.clickInterface = clickInterface;
    }

    /** Shows the item in its view. */
    abstract void bindView(View view, T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays stable only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bindView(convertView, list.get(position));
        // Listeners are set on every call because a recycled view may have shown another position;
        // each new listener captures the current one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.onClick(v, position);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickInterface.onLongClick(v, position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return convertView;
    }
}
