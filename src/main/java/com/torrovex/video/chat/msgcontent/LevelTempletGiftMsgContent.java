/*
 * Carries a user id and four integer score values (curLife, curLevel, topOneGold, myGold) as a
 * message payload. Its JSON and Parcel round trips each end with the base class's common data.
 * Show and send probabilities are fixed at 1.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:templetgiftmsgcontent", flag = 3)
public class LevelTempletGiftMsgContent extends BaseContent {

    public static final Creator<LevelTempletGiftMsgContent> CREATOR = new Creator<LevelTempletGiftMsgContent>() {
        public LevelTempletGiftMsgContent createFromParcel(Parcel parcel) {
            return new LevelTempletGiftMsgContent(parcel);
        }

        public LevelTempletGiftMsgContent[] newArray(int size) {
            return new LevelTempletGiftMsgContent[size];
        }
    };

    private String sUid; //用户id
    private int curLife;//粉丝亲密度积分
    private int curLevel;//粉丝等级
    private int topOneGold;//粉丝第一与第二的差值
    private int myGold;//用户本场签到后所有礼物积分值

    /**
     * Leaves sUid null and every score at 0.
     */
    public LevelTempletGiftMsgContent() {
    }

    @Override
    public double probabilityOfShow(int level) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int level) {
        return 1;
    }

    /**
     * Writes sUid, then the four ints in declaration order, then the common data. The Parcel
     * constructor depends on that exact sequence.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, this.sUid);
        ParcelUtils.writeToParcel(parcel, this.curLife);
        ParcelUtils.writeToParcel(parcel, this.curLevel);
        ParcelUtils.writeToParcel(parcel, this.topOneGold);
        ParcelUtils.writeToParcel(parcel, this.myGold);
        writeCommonDataToParcel(parcel);
    }

    /**
     * Reads each field by the key named here. A missing int becomes 0 and a missing "sUid" becomes
     * "". On malformed JSON the exception is caught, sUid stays null, the scores stay 0 and the
     * common data is not read.
     */
    public LevelTempletGiftMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            byte[] jsonByte = data;
            jsonStr = new String(jsonByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject ex = new JSONObject(jsonStr);
            sUid = ex.optString("sUid");
            curLife = ex.optInt("curLife");
            curLevel = ex.optInt("curLevel");
            topOneGold = ex.optInt("topOneGold", 0);
            myGold = ex.optInt("myGold", 0);
            readCommonDataFromJson(ex);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    /**
     * Positional mirror of writeToParcel. Reordering either method shifts every later value.
     */
    public LevelTempletGiftMsgContent(Parcel parcel) {
        sUid = ParcelUtils.readFromParcel(parcel);
        curLife = ParcelUtils.readIntFromParcel(parcel);
        curLevel = ParcelUtils.readIntFromParcel(parcel);
        topOneGold = ParcelUtils.readIntFromParcel(parcel);
        myGold = ParcelUtils.readIntFromParcel(parcel);
        readCommonDataFromParcel(parcel);
    }

    /**
     * Serializes the five fields and the common data to JSON and returns the UTF-8 bytes. Returns
     * null only if UTF-8 encoding is unsupported.
     */
    public byte[] encode() {
        JSONObject msgObj = new JSONObject();
        try {
            msgObj.put("sUid", sUid);
            msgObj.put("curLife", curLife);
            msgObj.put("curLevel", curLevel);
            msgObj.put("topOneGap", topOneGold);
            msgObj.put("myGold", myGold);
            writeCommonDataToJson(msgObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return msgObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getsUid() {
        return sUid;
    }

    public int getMyGold() {
        return myGold;
    }

    public int getTopOneGold() {
        return topOneGold;
    }

    public int getCurLife() {
        return curLife;
    }

    public int getCurLevel() {
        return curLevel;
    }

}
