package com.dorvodor.telegramchannels.model;

/**
 * One list row: a category tile (title and icon) or a channel (title, url, domain code and the
 * cache key in flag).
 */
public class ChannelModel {

    private String title;
    private String url;
    /**
     * Drawable resource id of the icon, or null when the row has none.
     */
    private Integer image;
    /**
     * Cache key the row is stored under in ChannelDB. Every row of one list shares the same value.
     */
    private String flag;
    private String domain;

    public ChannelModel() {
    }

    public ChannelModel(String title) {
        this.title = title;
    }

    /**
     * This constructor leaves flag and domain null, so such a row has no cache key or domain code.
     */
    public ChannelModel(String title, String url, int image) {
        this.title = title;
        this.url = url;
        this.image = image;
    }

    /**
     * Row read back from ChannelDB, where the image id is kept as text.
     */
    public ChannelModel(String title, String url, String image, String flag, String domain) {
        this.title = title;
        this.url = url;
        // Text that is not a whole number makes Integer.valueOf throw NumberFormatException. A
        // null stays null, so a row with no icon reads back without one.
        this.image = image == null ? null : Integer.valueOf(image);
        this.flag = flag;
        this.domain = domain;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getImage() {
        return image;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
