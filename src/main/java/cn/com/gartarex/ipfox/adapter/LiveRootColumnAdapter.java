/*
 * Column list adapter: bindView fills the caption and shows the lock when DBManager reports the
 * column id locked, and getView gives each view an id derived from its position on top of
 * ClickAdapter's binding.
 */
package cn.com.gartarex.ipfox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.com.gartarex.ipfox.R;
import cn.com.gartarex.ipfox.entity.ColumnRoot;
import cn.com.gartarex.ipfox.interfaces.ClickInterface;
import cn.com.gartarex.ipfox.sql.DBManager;

/**
 * One row per column: its icon, its caption and, when it is locked, the lock. Row i has the id
 * i + 16 (LiveColumnFragment.BASIC_CHANNEL_PAC_ID), which the channel grid's left focus names.
 */
public class LiveRootColumnAdapter extends ClickAdapter<ColumnRoot> {

    public LiveRootColumnAdapter(Context context, List<ColumnRoot> list, ClickInterface clickInterface) {
        super(context, list, R.layout.package_item2, clickInterface);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on every call, since a recycled view keeps the id of its old position; the view at
        // position 3 ends up with id 19.
        view.setId(position + 16);
        return view;
    }

    @Override
    void bindView(View view, ColumnRoot item) {
        ((TextView) view.findViewById(R.id.radio_live)).setText(item.getCaption());
        view.findViewById(R.id.lock).setVisibility(
                DBManager.getInstance(context).isLock(item.getId()) ? View.VISIBLE : View.INVISIBLE);
    }
}
