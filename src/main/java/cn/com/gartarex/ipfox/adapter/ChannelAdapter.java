/*
 * Grid adapter for channels: ClickAdapter supplies inflation and click wiring, and bindView fills
 * the caption and asks DBManager whether the channel id is a favourite.
 */
package cn.com.gartarex.ipfox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.com.gartarex.ipfox.R;
import cn.com.gartarex.ipfox.entity.StreamItem;
import cn.com.gartarex.ipfox.interfaces.ClickInterface;
import cn.com.gartarex.ipfox.sql.DBManager;

/**
 * One grid cell per channel: its caption and, when it is a favourite, the star.
 */
public class ChannelAdapter extends ClickAdapter<StreamItem> {

    public ChannelAdapter(Context context, List<StreamItem> list, ClickInterface clickInterface) {
        super(context, list, R.layout.channel_item, clickInterface);
    }

    @Override
    void bindView(View view, StreamItem item) {
        ((TextView) view.findViewById(R.id.channel_caption)).setText(item.getCaption());
        // The favourite state is read on every bind, so a rebind after a toggle shows the change;
        // INVISIBLE keeps the star's space so captions do not shift.
        view.findViewById(R.id.fav).setVisibility(
                DBManager.getInstance(context).isFavorite(item.getId()) ? View.VISIBLE : View.INVISIBLE);
    }
}
