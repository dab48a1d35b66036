package cn.com.gartarex.ipfox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.com.gartarex.ipfox.R;
import cn.com.gartarex.ipfox.entity.ColumnRoot;
import cn.com.gartarex.ipfox.interfaces.ClickInterface;
import cn.com.gartarex.ipfox.sql.DBManager;

/**
 * One row per column: its icon, its caption and, when it is locked, the lock.
 */
public class LiveRootColumnAdapter extends ClickAdapter<ColumnRoot> {

    public LiveRootColumnAdapter(Context context, List<ColumnRoot> list, ClickInterface clickInterface) {
        super(context, list, R.layout.package_item2, clickInterface);
    }

    @Override
    void bindView(View view, ColumnRoot item) {
        ((TextView) view.findViewById(R.id.radio_live)).setText(item.getCaption());
        view.findViewById(R.id.lock).setVisibility(
                DBManager.getInstance(context).isLock(item.getId()) ? View.VISIBLE : View.INVISIBLE);
    }
}
