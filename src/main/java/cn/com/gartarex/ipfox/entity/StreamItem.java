/*
 * Data holder for one live channel with string fields and plain accessors. It is Serializable so
 * LivePlayerActivity can receive it as the stream_item intent extra.
 */
package cn.com.gartarex.ipfox.entity;

import java.io.Serializable;

/**
 * One live channel. tv_categories holds the id of its column; tv_parent_caption the caption of
 * the column it was stored from as a favourite.
 */
public class StreamItem implements Serializable {
    /**
     * This id is the key that ChannelAdapter passes to DBManager.isFavorite.
     */
    private String id;
    private String number;
    private String caption;
    private String icon_url;
    /**
     * Day counts are kept as strings; nothing here parses them.
     */
    private String num_past_epg_days;
    private String num_future_epg_days;
    /**
     * LivePlayerActivity passes this value to Uri.parse and then to the player, so it must be a
     * playable URL.
     */
    private String streaming_url;
    private String tv_categories;
    private String tv_parent_caption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getNum_past_epg_days() {
        return num_past_epg_days;
    }

    public void setNum_past_epg_days(String num_past_epg_days) {
        this.num_past_epg_days = num_past_epg_days;
    }

    public String getNum_future_epg_days() {
        return num_future_epg_days;
    }

    public void setNum_future_epg_days(String num_future_epg_days) {
        this.num_future_epg_days = num_future_epg_days;
    }

    public String getStreaming_url() {
        return streaming_url;
    }

    public void setStreaming_url(String streaming_url) {
        this.streaming_url = streaming_url;
    }

    public String getTv_categories() {
        return tv_categories;
    }

    public void setTv_categories(String tv_categories) {
        this.tv_categories = tv_categories;
    }

    public void setTv_parent_caption(String tv_parent_caption) {
        this.tv_parent_caption = tv_parent_caption;
    }
}
