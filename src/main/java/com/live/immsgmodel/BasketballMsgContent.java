/*
 * Model for a basketball record message built from a JSON string. The constructor calls parse,
 * which reads the nested "data" object and passes it to parseItem to fill seven string fields that
 * are exposed through getters and setters.
 */
package com.live.immsgmodel;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:basketballnewrecord")
@SuppressLint({"ParcelCreator"})
public class BasketballMsgContent extends AbsBaseMsgContent {

    private String avatar;

    private String userId;

    private String gameName;

    private String gamePageUrl;

    private String userName;

    private String trayIcon;

    private String giftIcon;

    public String getAvatar() {
        return this.avatar;
    }

    public String getGameName() {
        return this.gameName;
    }

    public String getGamePageUrl() {
        return this.gamePageUrl;
    }

    public String getGiftIcon() {
        return this.giftIcon;
    }

    public String getTrayIcon() {
        return this.trayIcon;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void parse(String str) {
        try {
            // optJSONObject gives null when "data" is missing or is not an object, and parseItem
            // then leaves every field null; malformed JSON is printed and likewise leaves the
            // fields unset.
            parseItem(new JSONObject(str).optJSONObject("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAvatar(String str) {
        this.avatar = str;
    }

    public void setGameName(String str) {
        this.gameName = str;
    }

    public void setGamePageUrl(String str) {
        this.gamePageUrl = str;
    }

    public void setGiftIcon(String str) {
        this.giftIcon = str;
    }

    public void setTrayIcon(String str) {
        this.trayIcon = str;
    }

    // Overrides the superclass setter but stores into this class's own userId field.
    @Override
    public void setUserId(String str) {
        this.userId = str;
    }

    public void setUserName(String str) {
        this.userName = str;
    }

    public BasketballMsgContent(String str) {
        parse(str);
    }

    private void parseItem(JSONObject jSONObject) {
        if (jSONObject != null) {
            // Two JSON keys differ from the field names: "userid" fills userId and "giftImg" fills
            // giftIcon. Any missing key becomes an empty string.
            this.userId = jSONObject.optString("userid");
            this.avatar = jSONObject.optString("avatar");
            this.userName = jSONObject.optString("userName");
            this.gameName = jSONObject.optString("gameName");
            this.gamePageUrl = jSONObject.optString("gamePageUrl");
            this.trayIcon = jSONObject.optString("trayIcon");
            this.giftIcon = jSONObject.optString("giftImg");
        }
    }
}
