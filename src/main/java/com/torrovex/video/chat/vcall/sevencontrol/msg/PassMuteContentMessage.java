/*
 * Decodes a pass-mute message naming a room vid and a user uid. The raw string goes to the
 * superclass first, then parse fills both fields.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("liveme:passmutecontent")
@SuppressLint("ParcelCreator")
public class PassMuteContentMessage extends AbsBaseMsgContent {

    private String vid;
    private String uid;

    public PassMuteContentMessage(String msg) {
        super(msg);
        parse(msg);
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    /**
     * A missing key yields an empty string; malformed JSON is swallowed and both fields stay null.
     */
    public void parse(String msg) {
        try {
            JSONObject jb = new JSONObject(msg);
            vid = jb.optString("vid");
            uid = jb.optString("uid");
        } catch (Exception e) {

        }
    }

}
