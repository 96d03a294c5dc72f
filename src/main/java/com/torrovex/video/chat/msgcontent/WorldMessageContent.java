/*
 * Wraps a world chat message holding anchor and sender ids and names, a video id and the text. It
 * is parsed from and sent as a JSON string rather than bytes. parse and send use the same six
 * keys, so a parsed message can be sent again unchanged. Delivery is left to the inherited
 * sendMsgToChatRoom. No Parcel creator is declared, and the lint check for one is suppressed.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@ModuleName("liveme:worldmsg")
@SuppressLint("ParcelCreator")
public class WorldMessageContent extends AbsBaseMsgContent {

    private String anchorId;
    private String anchorName;
    private String senderId;
    private String senderName;
    private String mContent;
    private String videoId;

    public WorldMessageContent(String msg) {
        this.parse(msg);
    }

    /**
     * Invalid JSON leaves every field unchanged, since only the JSONObject constructor can throw.
     * A valid object that lacks a key overwrites that field with an empty string.
     */
    public void parse(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            anchorId = jsonObject.optString("anchorId");
            anchorName = jsonObject.optString("anchorName");
            senderId = jsonObject.optString("senderId");
            senderName = jsonObject.optString("senderName");
            videoId = jsonObject.optString("videoId");
            // The text is held in mContent but travels under the key "content".
            mContent = jsonObject.optString("content");
        } catch (Exception ignored) {
        }
    }

    /**
     * Null fields are left out of the JSON. Any exception is swallowed, and one raised while
     * building means sendMsgToChatRoom is not reached.
     */
    public void send() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("anchorId", anchorId);
            jsonObject.put("anchorName", anchorName);
            jsonObject.put("senderId", senderId);
            jsonObject.put("senderName", senderName);
            jsonObject.put("videoId", videoId);
            jsonObject.put("content", mContent);
            this.sendMsgToChatRoom(jsonObject.toString());
        } catch (Exception ignored) {
        }
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public void setContent(String content) {
        this.mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
