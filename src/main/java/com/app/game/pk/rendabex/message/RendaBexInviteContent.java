/*
 * Holds the fields of an incoming "liveme:livepkinvitemsg" message and fills them from a JSON
 * string. The JSON constructor reads each key with optString or optInt, so a missing key becomes
 * "" or 0 rather than an error. The no-argument constructor and the setters build the same object
 * by hand, and the getters expose each field to callers.
 */
package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("liveme:livepkinvitemsg")
@SuppressLint({"ParcelCreator"})
public class RendaBexInviteContent extends AbsBaseMsgContent {
    private int anchor_level;

    private int diamonds;

    private String headurl;

    private int is_verified;

    private int level;

    private String nickname;

    private int sex;
    // Holds 0 until the JSON constructor overwrites it with optInt("source"), which is also 0 when
    // the key is missing.
    private int source = 0;
    // Starts as "" so an object built with the no-argument constructor returns "" from getToUid.
    // Strings without an initializer, such as uid, stay null in that case.
    private String toUid = "";
    private String uid;

    private String vid;

    private int watchnum;

    private String worn_badge;

    public RendaBexInviteContent() {
    }

    public int getAnchor_level() {
        return this.anchor_level;
    }

    public int getDiamonds() {
        return this.diamonds;
    }

    public String getHeadurl() {
        return this.headurl;
    }

    public int getIs_verified() {
        return this.is_verified;
    }

    public int getLevel() {
        return this.level;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getSex() {
        return this.sex;
    }

    public int getSource() {
        return this.source;
    }

    public String getToUid() {
        return this.toUid;
    }

    public String getUid() {
        return this.uid;
    }

    public String getVid() {
        return this.vid;
    }

    public int getWatchnum() {
        return this.watchnum;
    }

    public String getWorn_badge() {
        return this.worn_badge;
    }

    public void setAnchor_level(int anchor_level) {
        this.anchor_level = anchor_level;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setIs_verified(int is_verified) {
        this.is_verified = is_verified;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setWatchnum(int watchnum) {
        this.watchnum = watchnum;
    }

    public void setWorn_badge(String worn_badge) {
        this.worn_badge = worn_badge;
    }

    // Prints every field except toUid, so that value has to be read through getToUid.
    public String toString() {
        return "RendaBexInviteContent{vid='" + this.vid + '\'' + ", uid='" + this.uid + '\'' + ", nickname='" + this.nickname + '\'' + ", headurl='" + this.headurl + '\'' + ", level=" + this.level + ", sex=" + this.sex + ", diamonds=" + this.diamonds + ", watchnum=" + this.watchnum + ", is_verified=" + this.is_verified + ", worn_badge='" + this.worn_badge + '\'' + ", anchor_level=" + this.anchor_level + '\'' + ", source=" + this.source + '}';
    }

    // Each key is read by its own string literal, snake_case included, so renaming a field does
    // not change which key fills it. For example, {"uid":"7","level":3} gives uid "7", level 3,
    // nickname "" and sex 0.
    public RendaBexInviteContent(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.vid = jsonObject.optString("vid");
            this.uid = jsonObject.optString("uid");
            this.nickname = jsonObject.optString("nickname");
            this.headurl = jsonObject.optString("headurl");
            this.level = jsonObject.optInt("level");
            this.sex = jsonObject.optInt("sex");
            this.diamonds = jsonObject.optInt("diamonds");
            this.watchnum = jsonObject.optInt("watchnum");
            this.is_verified = jsonObject.optInt("is_verified");
            this.worn_badge = jsonObject.optString("worn_badge");
            this.anchor_level = jsonObject.optInt("anchor_level");
            this.toUid = jsonObject.optString("toUid");
            this.source = jsonObject.optInt("source");
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, and the exception is swallowed. A
            // malformed string therefore yields an object whose plain strings are null, whose
            // toUid is "" and whose numbers are 0.
            e.getMessage();
        }
    }
}
