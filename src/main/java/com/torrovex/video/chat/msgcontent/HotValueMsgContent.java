/*
 * Carries a hot-value update for a vid, holding a value, a rank and a status, and converts it to
 * and from UTF-8 JSON bytes and an Android Parcel. Parcel data puts vid, hotValue, status and
 * hotRank first and the inherited common data last, and the Parcel constructor reads them back in
 * that order. probabilityOfShow gives 0 to callers passing a positive reward amount, while
 * probabilityOfSend returns 1 for any amount.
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

@MessageTag(flag = 16, value = "app:hotvaluemsgcontent")
public class HotValueMsgContent extends BaseContent {
    public String vid;
    public int hotRank;
    public int hotValue;
    public int status;

    /**
     * The parameter order is vid, hotValue, status, hotRank, which differs from the field order.
     * Callers must pass hotRank last.
     */
    public HotValueMsgContent(String vidInfo, int hotValue, int status, int hotRank) {
        this.vid = vidInfo;
        this.hotValue = hotValue;
        this.status = status;
        this.hotRank = hotRank;
    }

    /**
     * A JSONException is swallowed, and whatever keys were already added are still serialized.
     * Null comes back only when UTF-8 encoding fails.
     */
    @Override
    public byte[] encode() {
        JSONObject msgobj = new JSONObject();
        try {
            msgobj.put("vid", vid);
            msgobj.put("hotValue", hotValue);
            msgobj.put("status", status);
            msgobj.put("hotRank", hotRank);
            writeCommonDataToJson(msgobj);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return msgobj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final Parcelable.Creator<HotValueMsgContent> CREATOR = new Parcelable.Creator<HotValueMsgContent>() {
        @Override
        public HotValueMsgContent createFromParcel(Parcel parcel) {
            return new HotValueMsgContent(parcel);
        }

        @Override
        public HotValueMsgContent[] newArray(int private_flag) {
            return new HotValueMsgContent[private_flag];
        }
    };

    public int getStatus() {
        return status;
    }

    public String getVid() {
        return vid;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHotRank() {
        return hotRank;
    }

    public void setHotRank(int hotRank) {
        this.hotRank = hotRank;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Returns 0 for any positive amount and 1 otherwise. For example, 5 gives 0, while 0 or -3
     * give 1.
     */
    @Override
    public double probabilityOfShow(int userRewardAmount) {
        return userRewardAmount > 0 ? 0 : 1.0d;
    }

    @Override
    public double probabilityOfSend(int amount) {
        return 1.0d;
    }

    /**
     * The slot order here must match the Parcel constructor exactly, with the common data written
     * last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, vid);
        ParcelUtils.writeToParcel(dest, hotValue);
        ParcelUtils.writeToParcel(dest, status);
        ParcelUtils.writeToParcel(dest, hotRank);
        writeCommonDataToParcel(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HotValueMsgContent(Parcel in) {
        vid = ParcelUtils.readFromParcel(in);
        hotValue = ParcelUtils.readIntFromParcel(in);
        status = ParcelUtils.readIntFromParcel(in);
        hotRank = ParcelUtils.readIntFromParcel(in);
        readCommonDataFromParcel(in);
    }

    /**
     * Missing keys fall back to separate defaults: vid to "", hotValue to -1, status to 0 and
     * hotRank to 500. So an empty object {} decodes as rank 500 with value -1. Malformed JSON
     * leaves the ints at 0 and vid null.
     */
    public HotValueMsgContent(byte[] data) {
        String jsonData = null;
        try {
            jsonData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            vid = jsonObject.optString("vid");
            hotValue = jsonObject.optInt("hotValue", -1);
            status = jsonObject.optInt("status", 0);
            hotRank = jsonObject.optInt("hotRank", 500);
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
