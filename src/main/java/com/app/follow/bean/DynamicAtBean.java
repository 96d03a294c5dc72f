/*
 * Describes one person mentioned with @ in a post or comment; DynamicBean.parseAtJson builds each
 * instance from one entry of the content.at_obj JSON object.
 */
package com.app.follow.bean;

import java.io.Serializable;

/**
 * 动态 评论时 @ 人
 */

public class DynamicAtBean implements Serializable {
    private String nickName;
    private String user_id;
    /**
     * Filled by parseAtJson from the entry's "tag" key, and 0 when that key is absent.
     */
    private int AtType;
    private String url;

    public int getAtType() {
        return AtType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAtType(int atType) {
        AtType = atType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
