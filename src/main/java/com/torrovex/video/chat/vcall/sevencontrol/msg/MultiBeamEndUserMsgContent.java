/*
 * Decodes a multi-beam end-user JSON message into the id of the user who left and an end-message
 * type, parsing once in the constructor and exposing the user id.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("app:multibeamexitcontent")
@SuppressLint("ParcelCreator")
public class MultiBeamEndUserMsgContent extends AbsBaseMsgContent {
    private String endUserId;
    private int endMsgType = 0;

    public MultiBeamEndUserMsgContent(String msg) {
        parse(msg);
    }

    public String getEndUserId() {
        return endUserId;
    }

    /**
     * On a malformed string the exception is printed and endUserId stays null; a missing key gives
     * an empty string instead.
     */
    public void parse(String msg) {
        try {
            JSONObject jb = new JSONObject(msg);
            endUserId = jb.optString("endUserId", "");
            endMsgType = jb.optInt("endMsgType");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
