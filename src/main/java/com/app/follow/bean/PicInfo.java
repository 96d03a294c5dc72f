/*
 * Describes one picture of a post by type and URL plus an int index; buildArrayFromPicList writes
 * the type and URL but not the index.
 */
package com.app.follow.bean;

import java.io.Serializable;

public class PicInfo implements Serializable {
    private String image_type;
    private String pic_url;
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
