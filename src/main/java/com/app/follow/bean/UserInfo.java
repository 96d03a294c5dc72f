/*
 * Holds a user profile as attached to posts, comments, replies and notices: nickname, avatar face,
 * ids, sex, follow and live states and NFT data, all behind plain accessors with no checks.
 */
package com.app.follow.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * DynamicBean.buildToJsonObject writes this as create_nickname only when it is neither null
     * nor empty.
     */
    private String nickname;
    private String face;
    private String uid;
    private String sex;
    /**
     * live_status, is_follow and nft_user are ints, not booleans, and this class gives their
     * values no meaning.
     */
    private int live_status;
    private int is_follow;
    /**
     * short_id is a string kept separate from uid; the class does not derive one from the other.
     */
    private String short_id;
    /**
     * Stored apart from face; choosing between the two is left to the caller.
     */
    private String nft_avatar;
    private int nft_user;
    private String c;
    private String d;

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getFace() {
        return face;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getLive_status() {
        return live_status;
    }

    public String getNft_avatar() {
        return nft_avatar;
    }

    public int getNft_user() {
        return nft_user;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getShort_id() {
        return short_id;
    }

    public String getUid() {
        return uid;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setNft_avatar(String nft_avatar) {
        this.nft_avatar = nft_avatar;
    }

    public void setNft_user(int nft_user) {
        this.nft_user = nft_user;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
