/*
 * Message content for a user joining a matchmaker room. The constructor parses a JSON string into
 * public fields, including join type and gender, which getters, setters and toString expose. Any
 * parse exception is swallowed, so malformed input leaves joinType at 0 and all strings null.
 * Missing keys behave the same way field by field.
 */
package com.torrovex.video.chat.matchmaker.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

import app.vcall.probability.ModuleName;

/**
 * 红娘房加入者
 *
 */
@SuppressLint("ParcelCreator")
@ModuleName("liveme:matchmakerjoinmsg")
public class MatchmakerJoinMsg extends AbsBaseMsgContent {

    /**
     * joinType is 0 when "jointype" is absent, not numeric, or when parsing fails entirely.
     */
    public int joinType;
    /**
     * gender is kept as the raw JSON value in string form; a numeric 1 becomes "1", and an absent
     * key leaves it null.
     */
    public String vid, uid, uName, isVerify, logo, bLevel, level, gender;

    public MatchmakerJoinMsg(String message) {
        parse(message);
    }

    private void parse(String msg) {
        try {
            // A JSONException here skips every assignment below. Fields assigned before a
            // mid-parse failure keep their values.
            JSONObject msgObj = new JSONObject(msg);
            joinType = msgObj.optInt("jointype", 0);
            // The null fallback makes an absent key yield null rather than an empty string, so
            // each getter can return null.
            vid = msgObj.optString("vid", null);
            uid = msgObj.optString("uid", null);
            uName = msgObj.optString("uname", null);
            isVerify = msgObj.optString("is_verify", null);
            logo = msgObj.optString("logo", null);
            bLevel = msgObj.optString("blevel", null);
            level = msgObj.optString("level", null);
            gender = msgObj.optString("gender", null);
        } catch (Exception e) {
        }
    }

    public String getGender() {
        return gender;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public int getJoinType() {
        return joinType;
    }

    public String getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public String getbLevel() {
        return bLevel;
    }

    public String getuName() {
        return uName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setbLevel(String bLevel) {
        this.bLevel = bLevel;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    @Override
    public String toString() {
        // The labels use the Java field names (joinType, uName, bLevel), not the JSON keys, and
        // the prefix string is written out literally rather than taken from the class name.
        return "MatchmakerInviteMsg{" +
                "joinType=" + joinType +
                ", vid='" + vid + '\'' +
                ", uid='" + uid + '\'' +
                ", uName='" + uName + '\'' +
                ", isVerify='" + isVerify + '\'' +
                ", logo='" + logo + '\'' +
                ", bLevel='" + bLevel + '\'' +
                ", level='" + level + '\'' +
                ", gender='" + gender + '\'' +
                '}';
    }
}
