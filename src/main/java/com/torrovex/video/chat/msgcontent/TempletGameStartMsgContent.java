/*
 * Carries two integers, a remaining time and a total life count, as a message payload. The
 * byte-array constructor and encode convert them to and from UTF-8 JSON under the keys leftTime
 * and totalLife. writeToParcel and the Parcel constructor copy them through an Android Parcel, and
 * every path also handles BaseContent's common data. Both probability methods return 1.0 for every
 * count.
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

//过关开始消息体
@MessageTag(value = "app:passgamestartmsg", flag = 3)
public class TempletGameStartMsgContent extends BaseContent {

    private int mLeftTime;
    private int mTotalLife;

    public static final Parcelable.Creator<TempletGameStartMsgContent> CREATOR = new Parcelable.Creator() {
        public TempletGameStartMsgContent createFromParcel(Parcel p) {
            return new TempletGameStartMsgContent(p);
        }

        public TempletGameStartMsgContent[] newArray(int size) {
            return new TempletGameStartMsgContent[size];
        }
    };

    /**
     * A missing leftTime or totalLife reads as 0. If the payload is not valid JSON, the exception
     * is swallowed, both fields stay 0 and common data is not read.
     */
    public TempletGameStartMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            mLeftTime = json.optInt("leftTime");
            readCommonDataFromJson(json);
            mTotalLife = json.optInt("totalLife");
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    /**
     * Sets only leftTime; totalLife stays 0 and encode writes it as 0.
     */
    public TempletGameStartMsgContent(int leftTime) {
        this.mLeftTime = leftTime;
    }

    public int getLeftTime() {
        return mLeftTime;
    }

    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            json.put("leftTime", mLeftTime);
            writeCommonDataToJson(json);
            json.put("totalLife", mTotalLife);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public double probabilityOfShow(int i) {
        return 1.0;
    }

    public double probabilityOfSend(int i) {
        return 1.0;
    }

    /**
     * Writes leftTime, then totalLife, then common data, and the Parcel constructor reads them
     * back in that order. Unlike the JSON keys, these positions cannot be reordered on one side
     * only.
     */
    public void writeToParcel(Parcel dest, int flag) {
        ParcelUtils.writeToParcel(dest, mLeftTime);
        ParcelUtils.writeToParcel(dest, mTotalLife);
        writeCommonDataToParcel(dest);
    }

    public TempletGameStartMsgContent(Parcel p) {
        mLeftTime = ParcelUtils.readIntFromParcel(p);
        mTotalLife = ParcelUtils.readIntFromParcel(p);
        readCommonDataFromParcel(p);
    }

    public int getTotalLife() {
        return mTotalLife;
    }
}
