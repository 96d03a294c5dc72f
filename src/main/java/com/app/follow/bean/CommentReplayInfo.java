/*
 * Holds a single reply to a comment: the reply and parent comment ids, the author in user, the
 * addressed user in to_user, the content, a long creation time and a mention map. It mirrors
 * CommentBean's author, content and time fields but has no counters or nested replies, and every
 * member is a plain accessor.
 */
package com.app.follow.bean;

import java.io.Serializable;
import java.util.HashMap;

public class CommentReplayInfo implements Serializable {
    private String reply_id;
    private String comment_id;
    private int type;
    private CommentContentInfo content;
    private UserInfo user;
    /**
     * A UserInfo separate from user; the class never links or compares the two, so they may point
     * to the same person or to different ones.
     */
    private UserInfo to_user;
    private long create_time;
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

    public String getReply_id() {
        return reply_id;
    }

    public UserInfo getTo_user() {
        return to_user;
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

    public void setReply_id(String replay_id) {
        this.reply_id = replay_id;
    }

    public void setTo_user(UserInfo to_user) {
        this.to_user = to_user;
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
