/*
 * Plain holder for one new-entry request made of four text values: type, category, channel or
 * group name and link. The no-argument constructor leaves every field null. The four-argument
 * constructor fills them in the order type, category, name, url. No setter checks or trims its
 * input.
 */
package com.dorvodor.telegramchannels.model;

/**
 * One request for a new entry, as kept in AppDB.
 */
public class DatabaseModel {

    private String type;
    private String category;
    private String channelName;
    private String url;

    public DatabaseModel() {
    }

    public DatabaseModel(String type, String category, String channelName, String url) {
        this.type = type;
        this.category = category;
        this.channelName = channelName;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
