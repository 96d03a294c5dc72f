/*
 * Parses a JSON string into a user's country code, nickname and artifact name at construction. The
 * setters let callers overwrite each value afterwards.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:marqueeartifactmsgcontent")
@SuppressLint("ParcelCreator")
public class ArtifactMessageContent extends AbsBaseMsgContent {
    private String userCountryCode;//用户国家
    private String userNickName;//用户昵称
    private String artifactName;//神器名字

    public ArtifactMessageContent(String content) {
        parse(content);
    }

    public String getUserCountryCode() {
        return userCountryCode;
    }

    public void setUserCountryCode(String userCountryCode) {
        this.userCountryCode = userCountryCode;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getArtifactName() {
        return artifactName;
    }

    public void setArtifactName(String artifactName) {
        this.artifactName = artifactName;
    }

    /**
     * The nickname is read from the key "userNickname", spelled with a lowercase n. Absent keys
     * become "", and malformed JSON leaves all three fields null.
     */
    public void parse(String msgContent) {
        try {
            JSONObject json = new JSONObject(msgContent);
            this.userCountryCode = json.optString("userCountryCode");
            this.userNickName = json.optString("userNickname");
            this.artifactName = json.optString("artifactName");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
