/*
 * Has the same three fields as PicInfo (pic_url, image_type, index) but is a separate type, so
 * buildArrayFromPicList cannot take a list of it without converting each item.
 */
package com.app.follow.bean;

import java.io.Serializable;

public class ThumbnilInfo implements Serializable {
    private String pic_url;
    private String image_type;
    private int index;

    public String getImage_type() {
        return image_type;
    }

    public int getIndex() {
        return index;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setImage_type(String image_type) {
        this.image_type = image_type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
