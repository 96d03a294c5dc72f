/*
 * Holds a global notice parsed from a JSON string, with plain accessors and no encoding or parcel
 * code. Every key is read with an opt method, so missing keys give empty strings or 0. A parse
 * failure is caught in the constructor, which leaves all fields at their defaults.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;
import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("live:globalmessagenotifymsg")
@SuppressLint("ParcelCreator")
public class GlobalMessageNotifyMsg extends AbsBaseMsgContent {

    /**
     * Values compared against getType; 0 is also the result when "type" is missing.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_SMASH_GOLDEN_EGG_MSG = 1;

    private String anchorId;
    private String anchorName;
    private String senderId;
    private String senderName;
    private String videoId;

    private String giftName;
    private int type;
    /**
     * Public as well as exposed through accessors, so callers may change them directly.
     */
    public int count;
    public String extra;


    public GlobalMessageNotifyMsg() {
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftName() {
        return giftName;
    }


    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int giftCount) {
        this.count = giftCount;
    }


    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    /**
     * optString on a key holding a number returns its text, so a type or count stored as text
     * still converts through optInt.
     */
    public GlobalMessageNotifyMsg(String content) {
        try {
            JSONObject jsonObj = new JSONObject(content);
            this.anchorId = jsonObj.optString("anchorId");
            this.anchorName = jsonObj.optString("anchorName");
            this.senderId = jsonObj.optString("senderId");
            this.senderName = jsonObj.optString("senderName");
            this.videoId = jsonObj.optString("videoId");
            this.giftName= jsonObj.optString("giftName");
            this.type = jsonObj.optInt("type");
            this.count = jsonObj.optInt("count");
            // extra is filled from the "rewardMul" key as text; a numeric 5 in the JSON becomes
            // "5".
            this.extra = jsonObj.optString("rewardMul");
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
