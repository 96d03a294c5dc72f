/*
 * Holds one comment shown under a feed post: its id, counters, author, content, a creation time
 * and a nested page of replies, all set and read through plain getters and setters with no checks.
 * The like and reply counts are kept as strings while is_like and type are ints, so code that adds
 * to a count must parse it first.
 */
package com.app.follow.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 动态下面的评论信息
 */

public class CommentBean implements Serializable {
    private String comment_id;
    private String like_count;
    private String reply_count;
    private int is_like;
    private int type;
    private CommentContentInfo content;
    private long create_time;
    /**
     * Nested reply page for this comment; its entries are CommentReplayInfo objects, and it
     * carries its own last_id and has_more.
     */
    private CommentReplayBean reply_list;
    private UserInfo user;
    /**
     * Map of the same type that DynamicBean.parseAtJson returns; it stays null until setmAtMap is
     * called.
     */
    private HashMap<String, DynamicAtBean> mAtMap;

    public String getComment_id() {
        return comment_id;
    }

    public CommentContentInfo getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getIs_like() {
        return is_like;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getReply_count() {
        return reply_count;
    }

    public CommentReplayBean getReply_list() {
        return reply_list;
    }

    public int getType() {
        return type;
    }

    public UserInfo getUser() {
        return user;
    }

    public HashMap<String, DynamicAtBean> getmAtMap() {
        return mAtMap;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(CommentContentInfo content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public void setReply_list(CommentReplayBean reply_list) {
        this.reply_list = reply_list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setmAtMap(HashMap<String, DynamicAtBean> mAtMap) {
        this.mAtMap = mAtMap;
    }
}
