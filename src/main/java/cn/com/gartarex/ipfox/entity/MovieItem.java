/*
 * Plain data holder of seven string fields with a getter and a setter each. Nothing checks or
 * converts the values, and every field is null until its setter runs.
 */
package cn.com.gartarex.ipfox.entity;

/**
 * One favourite movie.
 */
public class MovieItem {
    /**
     * Every field is a String, numbers included, so callers do any parsing themselves.
     */
    private String id;
    private String caption;
    private String v_url;
    private String poster_url;
    private String detail_caption;
    private String detail_value;
    private String vod_category_id;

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

    public String getV_url() {
        return v_url;
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public String getDetail_caption() {
        return detail_caption;
    }

    public void setDetail_caption(String detail_caption) {
        this.detail_caption = detail_caption;
    }

    public String getDetail_value() {
        return detail_value;
    }

    public void setDetail_value(String detail_value) {
        this.detail_value = detail_value;
    }

    public String getVod_category_id() {
        return vod_category_id;
    }

    public void setVod_category_id(String vod_category_id) {
        this.vod_category_id = vod_category_id;
    }
}
