/*
 * Holds a tip text, a comment id, a last_id string with an int hasMore, an int image status and an
 * int position, all behind plain accessors.
 */
package com.app.follow.bean;

import java.io.Serializable;

public class ReplyFootBean implements Serializable {
    private String footTip;
    private String comment_id;
    private String last_id;
    private int hasMore;
    /**
     * Starts at -1 while every other int field starts at 0, so a fresh instance can be told apart
     * from one whose status was set to 0.
     */
    private int imgStatus = -1;
    private int currentPosition;

    public String getComment_id() {
        return comment_id;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getFootTip() {
        return footTip;
    }

    public int getHasMore() {
        return hasMore;
    }

    public int getImgStatus() {
        return imgStatus;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setFootTip(String footTip) {
        this.footTip = footTip;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setImgStatus(int imgStatus) {
        this.imgStatus = imgStatus;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
