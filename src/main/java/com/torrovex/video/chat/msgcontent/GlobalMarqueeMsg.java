/*
 * Holds a marquee announcement parsed from a JSON string, with plain accessors for each field. No
 * parcel creator is present, and the lint annotation silences that check. Every key is read with
 * an opt method, so a missing key yields an empty string or 0 instead of stopping the parse. A
 * nested "extra" JSON string is parsed into the Extra holder.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;
import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("live:globalmarqueemsg")
@SuppressLint("ParcelCreator")
public class GlobalMarqueeMsg extends AbsBaseMsgContent {
    /**
     * Values compared against getType; TYPE_UNKNOWN, 0, is also what optInt gives when "type" is
     * absent.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_SUPER_LUCKY_GIFT = 1;
    public static final int TYPE_SMASH_GOLDEN_EGG_GIFT = 2;
    public static final int TYPE_LUCKY_CARD = 3;
    public static final int TYPE_LUCKY_FENTETRA = 4;  // 幸运大转盘
    public static final int TYPE_MAGIC_GIFT = 5;
    public static final int TYPE_NAMING_GIFT = 6;
    public static final int TYPE_PERSONPAGE_DRESS = 7;
    public static final int TYPE_BLINDBOX = 8;

    private String anchorId;
    private String anchorName;
    private String senderId;
    private String senderName;
    private String videoId;
    private String content;
    private int type;
    private int rewardMul;
    private String giftName;
    private int giftCount;
    /**
     * The default of 1 applies only to the no-arg constructor; the JSON constructor overwrites it
     * with optInt, which gives 0 when "giftValue" is absent. giftName2's empty default is
     * overwritten the same way.
     */
    private int giftValue = 1;
    private String giftName2 = "";
    /**
     * Remains null unless the nested "extra" string parses as a JSON object.
     */
    private Extra extra;
    private String giftId;
    /**
     * Filled from the JSON keys "tabType" and "tabId", not from keys matching the field names.
     */
    private int giftTabType;
    private int giftTabId;
    private String rareGiftId;
    private String rareGiftName;

    public GlobalMarqueeMsg() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getGiftTabId() {
        return giftTabId;
    }

    public int getGiftTabType() {
        return giftTabType;
    }

    public String getRareGiftId() {
        return rareGiftId;
    }

    public void setRareGiftId(String id) {
        rareGiftId = id;
    }

    public String getRareGiftName() {
        return rareGiftName;
    }

    public void setRareGiftName(String name) {
        rareGiftName = name;
    }


    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(int giftValue) {
        this.giftValue = giftValue;
    }

    public String getGiftName2() {
        return giftName2;
    }

    public void setGiftName2(String giftName2) {
        this.giftName2 = giftName2;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public String getGiftId() {
        return this.giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getRewardMul() {
        return rewardMul;
    }

    public void setGiftTabType(int tabType) {
        giftTabType = tabType;
    }

    public void setGiftTabId(int tabId) {
        giftTabId = tabId;
    }

    public void setRewardMul(int rewardMul) {
        this.rewardMul = rewardMul;
    }

    /**
     * If content is not a JSON object, the first line throws, the catch absorbs it, and every
     * field keeps its default.
     */
    public GlobalMarqueeMsg(String content) {
        try {
            JSONObject jsonObj = new JSONObject(content);
            this.anchorId = jsonObj.optString("anchorId");
            this.anchorName = jsonObj.optString("anchorName");
            this.senderId = jsonObj.optString("senderId");
            this.senderName = jsonObj.optString("senderName");
            this.videoId = jsonObj.optString("videoId");
            this.content = jsonObj.optString("content");
            this.type = jsonObj.optInt("type");
            this.rewardMul = jsonObj.optInt("rewardMul");
            this.giftName = jsonObj.optString("giftName");
            this.giftCount = jsonObj.optInt("giftCount");
            this.giftValue = jsonObj.optInt("giftValue");
            this.giftName2 = jsonObj.optString("giftName2");
            this.giftId = jsonObj.optString("giftId");
            this.giftTabType = jsonObj.optInt("tabType");
            this.giftTabId = jsonObj.optInt("tabId");
            this.rareGiftId = jsonObj.optString("rareGiftId");
            this.rareGiftName = jsonObj.optString("rareGiftName");

            // When "extra" is absent, optString returns an empty string, parsing that throws
            // JSONException, and the catch leaves extra null; every earlier field is already
            // assigned by then.
            String extraStr = jsonObj.optString("extra");
            if (extraStr != null) {
                JSONObject extraObjData = new JSONObject(extraStr);
                extra = new Extra();
                extra.userName = extraObjData.optString("userName");
                // The diamonds count is read from the key "diamand", spelled as it stands.
                extra.diamonds = extraObjData.optInt("diamand");
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Values taken from the nested "extra" object; userName is empty and diamonds is 0 when their
     * keys are missing.
     */
    public static class Extra {
        public String userName;
        public int diamonds;
    }
}
