/*
 * Stores one user who liked a post: avatar face, nickname, uid and sex as strings, plus an NFT
 * flag.
 */
package com.app.follow.bean;

import java.io.Serializable;

/**
 * 动态点赞人
 */

public class DynamicLikesBean implements Serializable {
    private String face;
    private String nickname;
    private String uid;
    private String sex;
    /**
     * A boolean here, while UserInfo keeps nft_user as an int, so converting between the two needs
     * an explicit mapping.
     */
    private boolean nft_user;

    public String getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public boolean isNft_user() {
        return nft_user;
    }

    public void setFace(String mFace) {
        this.face = mFace;
    }

    public void setNft_user(boolean nft_user) {
        this.nft_user = nft_user;
    }

    public void setNickname(String mNickName) {
        this.nickname = mNickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String mUid) {
        this.uid = mUid;
    }
}
