/*
 * Plain data holder for one guide column: strings for id, caption, password and icon URL, plus the
 * column's channel list. Every field starts null until it is set.
 */
package cn.com.gartarex.ipfox.entity;

import java.util.List;

/**
 * One column of the guide with its channels.
 */
public class ColumnRoot {
    private String id;
    private String caption;
    private String password;
    private String icon_url;
    /**
     * The list is stored and returned as given, so the caller and this object share one list and
     * changes through either are seen by both.
     */
    private List<StreamItem> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public List<StreamItem> getList() {
        return list;
    }

    public void setList(List<StreamItem> list) {
        this.list = list;
    }
}
