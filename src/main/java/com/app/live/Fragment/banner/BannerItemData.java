/*
 * A single banner entry that is exposed to the feed through FeedItem. Only getUrl carries data,
 * and it returns the img field rather than url. Every other accessor returns null, an empty string
 * or -1.
 */
package com.app.live.Fragment.banner;

import app.banner2.FeedItem;

public class BannerItemData implements FeedItem {

    public String id;
    public String img;
    public String url;

    public BannerItemData() {

    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getUrl() {
        return img;
    }

    public BannerItemData(String id, String img, String url) {
        this.id = id;
        this.img = img;
        this.url = url;
    }

    @Override
    public Object getObject() {
        return null;
    }


    public String getType() {
        return null;
    }

    @Override
    public int getCustomType() {
        return -1;
    }

    @Override
    public String getDynamicImg() {
        return "";
    }

}
