/*
 * Holds a text string and a nested sender profile (uid, face, nickname, level), filled from a JSON
 * string by parse during construction. parse can be called again to overwrite the fields, and the
 * setters let callers change values afterward.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:goldcardbid")
@SuppressLint("ParcelCreator")
public class LMGoldCardBidMsgContent extends AbsBaseMsgContent {

    public LMGoldCardBidMsgContent(String str) {
        parse(str);
    }

    private String text;
    private String uid;
    private String nickname;
    private int level;
    private String face;

    public String getText() {
        return text;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public String getFace() {
        return face;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * Reads text from the top level and the profile from the "userinfo" object. If that object is
     * absent, the profile fields keep their previous values, which after construction are null and
     * 0. Missing keys come back as "" or 0. Any failure is printed and swallowed, leaving the
     * fields as they were.
     */
    public void parse(String str) {
        try {
            JSONObject json = new JSONObject(str);
            text = json.optString("text");
            JSONObject userInfo = json.optJSONObject("userinfo");
            if (userInfo != null) {
                uid = userInfo.optString("uid");
                face = userInfo.optString("face");
                nickname = userInfo.optString("nickname");
                level = userInfo.optInt("level");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
