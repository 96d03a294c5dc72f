/*
 * Carries a gift event as an IM message payload, moving the same eleven fields between a UTF-8
 * JSON byte array (encode and the byte[] constructor), an Android Parcel (writeToParcel, and the
 * Parcel constructor reached through CREATOR) and plain getters and setters. Each write path has a
 * matching read path that must keep the same keys and field order. Each path handles this class's
 * own fields first and then BaseContent's common-data helpers, so the shared data always comes
 * last. The source field feeds isEasterEgg and isGiftCombo.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The value string is the message type name this payload is registered under, so sender and
 * receiver must use the same string.
 */
@MessageTag(flag = 3, value = "app:wordgiftmsgcontent")
public class GiftWorldMsgContent extends BaseContent {
    private String anchorId;
    private String anchorName;
    private String senderId;
    private String senderName;
    private String videoId;
    private String giftId;
    private String giftName;
    private int price;
    private int giftStall;
    private int countdown;
    private int source;

    /**
     * Upper bound of the source range that isEasterEgg accepts; at 1 that range holds only the
     * value 1.
     */
    public static final int MAX_SUPPORT_NUMBER = 1;

    // 有礼物彩蛋
    public static final int GIFT_COMBO_EASTER_EGGS = 1;

    /**
     * Rebuilds instances on the receiving side of a Parcel by delegating to the Parcel constructor
     * below.
     */
    public static final Parcelable.Creator<GiftWorldMsgContent> CREATOR = new Parcelable.Creator<GiftWorldMsgContent>() {
        public GiftWorldMsgContent createFromParcel(Parcel parcel) {
            return new GiftWorldMsgContent(parcel);
        }

        public GiftWorldMsgContent[] newArray(int size) {
            return new GiftWorldMsgContent[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Always 1.0 whatever the version; the float literal is widened to double.
     */
    public double probabilityOfSend(int AppVersion) {
        return 1.0f;
    }

    public double probabilityOfShow(int AppVersion) {
        return 1.0f;
    }

    /**
     * Writes seven strings, then four ints, then the common data; the Parcel constructor reads in
     * exactly this order, so any added field must go into both at the same position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, this.anchorId);
        ParcelUtils.writeToParcel(parcel, this.anchorName);
        ParcelUtils.writeToParcel(parcel, this.senderId);
        ParcelUtils.writeToParcel(parcel, this.senderName);
        ParcelUtils.writeToParcel(parcel, this.videoId);
        ParcelUtils.writeToParcel(parcel, this.giftId);
        ParcelUtils.writeToParcel(parcel, this.giftName);
        ParcelUtils.writeToParcel(parcel, this.price);
        ParcelUtils.writeToParcel(parcel, this.giftStall);
        ParcelUtils.writeToParcel(parcel, this.countdown);
        ParcelUtils.writeToParcel(parcel, this.source);
        this.writeCommonDataToParcel(parcel);
    }

    /**
     * getString and getInt throw JSONException when a key is missing; the catch then stops
     * parsing, so fields read before the missing key keep their values, later ones stay null or 0,
     * and the common data is not read.
     */
    public GiftWorldMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.setAnchorId(jsonObj.getString("anchorId"));
            this.setAnchorName(jsonObj.getString("anchorName"));
            this.setSenderId(jsonObj.getString("senderId"));
            this.setSenderName(jsonObj.getString("senderName"));
            this.setVideoId(jsonObj.getString("videoId"));
            this.setGiftId(jsonObj.getString("giftId"));
            this.setGiftName(jsonObj.getString("giftName"));
            this.setPrice(jsonObj.getInt("price"));
            this.setGiftStall(jsonObj.getInt("giftStall"));
            this.setCountdown(jsonObj.getInt("countdown"));
            // optInt yields 0 for a missing key, so older payloads without source parse fine and
            // both isEasterEgg and isGiftCombo return false.
            this.setSource(jsonObj.optInt("source"));
            this.readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * JSONObject.put with a null value drops the key, so a null string field is left out of the
     * output, and the byte[] constructor's getString on that key would later stop parsing.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("anchorId", this.anchorId);
            jsonObj.put("anchorName", this.anchorName);
            jsonObj.put("senderId", this.senderId);
            jsonObj.put("senderName", this.senderName);
            jsonObj.put("videoId", this.videoId);
            jsonObj.put("giftId", this.giftId);
            jsonObj.put("giftName", this.giftName);
            jsonObj.put("price", this.price);
            jsonObj.put("giftStall", this.giftStall);
            jsonObj.put("countdown", this.countdown);
            jsonObj.put("source", this.source);
            this.writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // Returns null only if UTF-8 encoding is unavailable; otherwise the JSON text's bytes.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads in the write order of writeToParcel: strings via readFromParcel, ints via
     * readIntFromParcel, then the common data.
     */
    public GiftWorldMsgContent(Parcel parcel) {
        this.setAnchorId(ParcelUtils.readFromParcel(parcel));
        this.setAnchorName(ParcelUtils.readFromParcel(parcel));
        this.setSenderId(ParcelUtils.readFromParcel(parcel));
        this.setSenderName(ParcelUtils.readFromParcel(parcel));
        this.setVideoId(ParcelUtils.readFromParcel(parcel));
        this.setGiftId(ParcelUtils.readFromParcel(parcel));
        this.setGiftName(ParcelUtils.readFromParcel(parcel));
        this.setPrice(ParcelUtils.readIntFromParcel(parcel));
        this.setGiftStall(ParcelUtils.readIntFromParcel(parcel));
        this.setCountdown(ParcelUtils.readIntFromParcel(parcel));
        this.setSource(ParcelUtils.readIntFromParcel(parcel));
        this.readCommonDataFromParcel(parcel);
    }

    public String getAnchorId() {
        return this.anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return this.anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getGiftId() {
        return this.giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getGiftStall() {
        return this.giftStall;
    }

    public void setGiftStall(int giftStall) {
        this.giftStall = giftStall;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getCountdown() {
        return this.countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * True only for source in 1..MAX_SUPPORT_NUMBER; for example 1 gives true, while 0 or 2 give
     * false.
     */
    public boolean isEasterEgg() {
        return this.source > 0 && this.source <= MAX_SUPPORT_NUMBER;
    }

    /**
     * Matches exactly 1; with the current constants this agrees with isEasterEgg for every source
     * value.
     */
    public boolean isGiftCombo() {
        return this.source == GIFT_COMBO_EASTER_EGGS;
    }

    /**
     * Lists the own fields except countdown, and none of the common data.
     */
    public String toString() {
        return "GiftWorldMsgContent{" +
                "anchorId='" + anchorId + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", senderId='" + senderId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", videoId='" + videoId + '\'' +
                ", giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", price=" + price +
                ", giftStall=" + giftStall +
                ", source=" + source +
                '}';
    }
}
