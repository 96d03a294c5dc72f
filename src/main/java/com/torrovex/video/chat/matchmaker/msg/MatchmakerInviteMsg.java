/*
 * Message content for a matchmaker invitation. The constructor parses a JSON string straight into
 * public fields, which getters, setters and toString then expose. Any parse exception is
 * swallowed, so bad input leaves type at 0 and every string field null. Values are copied once and
 * are not re-read from the JSON.
 */
package com.torrovex.video.chat.matchmaker.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

import app.vcall.probability.ModuleName;

/**
 * 红娘邀请消息
 *
 */
@SuppressLint("ParcelCreator")
@ModuleName("liveme:matchmakerinvitemsg")
public class MatchmakerInviteMsg extends AbsBaseMsgContent {

    /**
     * type is 0 when the key is absent, cannot be read as a number, or the whole message fails to
     * parse.
     */
    public int type;
    /**
     * Each string stays null when its key is absent. JSON numbers arrive in string form; for
     * example, "level": 5 is stored as "5".
     */
    public String vid, bUid, uid, uName, isVerify, logo,bLevel, level;

    public MatchmakerInviteMsg(String message) {
        parse(message);
    }

    private void parse(String msg) {
        try {
            // A JSONException here skips every assignment below. If it is thrown partway through,
            // the fields read before the failure keep their values.
            JSONObject msgObj = new JSONObject(msg);
            type = msgObj.optInt("type", 0);
            // The null fallback makes an absent key yield null instead of an empty string. Callers
            // must therefore null-check before using these fields.
            vid = msgObj.optString("vid", null);
            bUid = msgObj.optString("buid", null);
            uid = msgObj.optString("uid", null);
            uName = msgObj.optString("uname", null);
            isVerify = msgObj.optString("is_verify", null);
            logo = msgObj.optString("logo", null);
            bLevel = msgObj.optString("blevel", null);
            level = msgObj.optString("level", null);
        } catch (Exception e) {
        }
    }

    public String getIsVerify() {
        return isVerify;
    }

    public String getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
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

    public String getbUid() {
        return bUid;
    }

    public String getuName() {
        return uName;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setType(int type) {
        this.type = type;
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

    public void setbUid(String bUid) {
        this.bUid = bUid;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    @Override
    public String toString() {
        // The labels follow the JSON keys (buid, uname, blevel), not the Java field names, so log
        // output can be matched against raw messages.
        return "MatchmakerInviteMsg{" +
                "type=" + type +
                ", vid='" + vid + '\'' +
                ", buid='" + bUid + '\'' +
                ", uid='" + uid + '\'' +
                ", uname='" + uName + '\'' +
                ", isVerify='" + isVerify + '\'' +
                ", logo='" + logo + '\'' +
                ", blevel='" + bLevel + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
