/*
 * Holds a dice gift message built from a JSON string: the constructor passes the text to parse,
 * which copies ten keys into fields, and the getters then return them. No setters exist, so the
 * values are fixed once construction finishes. A missing string key gives an empty string, and a
 * missing animation type gives -1.
 */
package com.live.immsgmodel;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

/**
 * 骰子礼物消息，内容由 JSON 解析
 */
@ModuleName("live:giftdicemsg")
@SuppressLint("ParcelCreator")
public class MonopolyDiceMsgContent extends AbsBaseMsgContent {
    private String mZipUrl = "";
    private int selriLioType;
    private String mSendId = "";
    private String mSendImg = "";
    private String mSendName = "";
    private String giftImg = "";
    private String giftId = "";
    private String giftName = "";
    private String aid = "";
    private String qid = "";

    public MonopolyDiceMsgContent(String json) {
        parse(json);
    }

    @Override
    public String toString() {
        // Only four of the ten fields are printed; the sender and gift details are left out.
        StringBuilder result1 = new StringBuilder("");
        result1.append(" ZipUrl = ");
        result1.append(mZipUrl);
        result1.append(" selriLioType = ");
        result1.append(selriLioType);
        result1.append(" aid = ");
        result1.append(aid);
        result1.append(" qid = ");
        result1.append(qid);
        return result1.toString();
    }

    private void parse(String content) {
        try {
            // Only this constructor can throw, because the opt calls return their fallbacks
            // instead of throwing. So bad or null text leaves every field at its initial value.
            JSONObject json = new JSONObject(content);
            mZipUrl = json.optString("gift_sticker", "");
            // A missing key gives -1, but when the whole text fails to parse this line never runs
            // and the field keeps Java's default of 0, so -1 and 0 tell those two cases apart.
            selriLioType = json.optInt("gift_animation_type", -1);
            mSendId = json.optString("sender_uid", "");
            mSendImg = json.optString("sender_face", "");
            mSendName = json.optString("sender_nickname", "");
            giftImg = json.optString("gift_img", "");
            giftId = json.optString("gift_id", "");
            giftName = json.optString("gift_name", "");
            aid = json.optString("aid", "");
            qid = json.optString("qid", "");
        } catch (Exception e) {
        }
    }

    public String getZipUrl() {
        return mZipUrl;
    }

    public int getSelriLioType() {
        return selriLioType;
    }

    public String getmSendId() {
        return mSendId;
    }

    public String getmSendImg() {
        return mSendImg;
    }

    public String getmSendName() {
        return mSendName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getAid() {
        return aid;
    }

    public String getQid() {
        return qid;
    }
}
