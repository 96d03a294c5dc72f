/*
 * Carries one entry of DynamicBean's hot_comments list: just the content, the author and a mention
 * map, with no id, counts or time.
 */
package com.app.follow.bean;

import java.io.Serializable;
import java.util.HashMap;

public class DynamicHotCommentBean implements Serializable {
    private CommentContentInfo content;
    private UserInfo user;
    /**
     * Stays null until setmAtMap is called.
     */
    private HashMap<String, DynamicAtBean> mAtMap;

    public CommentContentInfo getContent() {
        return content;
    }

    public UserInfo getUser() {
        return user;
    }

    public HashMap<String, DynamicAtBean> getmAtMap() {
        return mAtMap;
    }

    public void setContent(CommentContentInfo content) {
        this.content = content;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setmAtMap(HashMap<String, DynamicAtBean> mAtMap) {
        this.mAtMap = mAtMap;
    }
}
