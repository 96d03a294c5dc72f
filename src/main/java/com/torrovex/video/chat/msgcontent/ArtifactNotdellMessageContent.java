/*
 * Parses a JSON string into a nickname ("uname") and an avatar ("face") at construction, with a
 * getter and setter for each.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:artifactnotdelroommsg")
@SuppressLint("ParcelCreator")
public class ArtifactNotdellMessageContent extends AbsBaseMsgContent {
    public String uname;//昵称
    public String face;//头像

    public ArtifactNotdellMessageContent(String content) {
        parse(content);
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Absent keys become "" through optString; unparseable text leaves both fields null.
     */
    public void parse(String msgContent) {
        try {
            JSONObject json = new JSONObject(msgContent);
            this.uname = json.optString("uname");
            this.face = json.optString("face");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
