/*
 * Command message parsed from JSON, whose "msg" value is kept in msgContent. send wraps that value
 * under the key "content" and passes the JSON text to sendMsgToChatRoom.
 */
package com.live.immsgmodel;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

@ModuleName("app:redpktcommandmsgcontent")
@SuppressLint({"ParcelCreator"})
public class BoxCommenLayerMsgContent extends AbsBaseMsgContent {

    public String msgContent;

    public void send() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", this.msgContent);
            sendMsgToChatRoom(jsonObject.toString());
        } catch (Exception e) {
            // The failure is not rethrown, so a send error never reaches the caller.
            e.fillInStackTrace();
        }
    }

    public BoxCommenLayerMsgContent(String str) {
        parse(str);
    }

    public void parse(String str) {
        try {
            this.msgContent = new JSONObject(str).optString("msg");
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
