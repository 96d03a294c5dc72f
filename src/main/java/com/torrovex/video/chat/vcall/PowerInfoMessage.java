/*
 * Chat-room message content carrying one power-info string under the JSON key "powerinfo". The
 * one-argument constructor parses it from JSON; the two-argument constructor marks the message
 * high priority, sets the master flag and sends the string to the chat room at once.
 */
package com.torrovex.video.chat.vcall;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

/**
 * 电池消息体
 */

@ModuleName("liveme:powerinfoMessage")
@SuppressLint("ParcelCreator")
public class PowerInfoMessage extends AbsBaseMsgContent {

    public PowerInfoMessage(String jsonStr) {
        parse(jsonStr);
    }

    public String powerInfo;

    public String getPowerInfo() {
        return powerInfo;
    }

    /**
     * Malformed or null JSON leaves powerInfo null, and a missing key yields the empty string from
     * optString.
     */
    public void parse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            powerInfo = json.optString("powerinfo");

        } catch (Exception e) {
            /* No op */
        }
    }

    public void setPowerInfo(String powerInfo) {
        this.powerInfo = powerInfo;
    }

    /**
     * Failures while building or sending are swallowed, so the caller gets no sign the message was
     * not sent.
     */
    public void testSend(String powerInfo) {
        try {
            JSONObject json = new JSONObject();

            json.put("powerinfo", powerInfo);
            sendMsgToChatRoom(json.toString());
        } catch (Exception e) {
            /* No op */
        }
    }

    public PowerInfoMessage(String powerInfo, boolean isChatMessage) {
        super();
        this.setPriority(AbsBaseMsgContent.PRIORITY_HIGH);
        this.mIsMaster = isChatMessage;
        this.testSend(powerInfo);
    }

}
