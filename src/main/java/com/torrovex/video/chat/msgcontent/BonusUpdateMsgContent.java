/*
 * Converts a bonus update message between UTF-8 JSON and an Android Parcel. The message holds five
 * values (vid, uid, nowtime, grab_condition, notice_done_at) plus the base class's common data.
 * The JSON path uses the same flat key names in both directions. The Parcel path uses plain Parcel
 * write calls that the Parcel constructor reads back in the same order. Both probability methods
 * return 1.0 for every input.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:redpktupdatemsgcontent", flag = 3)
public class BonusUpdateMsgContent extends BaseContent {
    public String vid;
    public String uid;
    public long nowtime;
    public int grab_condition;
    public int notice_done_at;

    /**
     * Leaves all fields at their defaults for the caller to assign before encoding.
     */
    public BonusUpdateMsgContent() {
    }

    public BonusUpdateMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Missing keys become "" for strings and 0 for numbers. A malformed payload throws
            // JSONException, which is caught below, so the fields keep their defaults and the
            // common data is skipped.
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.vid = jsonObj.optString("vid");
            this.uid = jsonObj.optString("uid");
            this.nowtime = jsonObj.optLong("nowtime");
            this.grab_condition = jsonObj.optInt("grab_condition");
            this.notice_done_at = jsonObj.optInt("notice_done_at");
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            json.put("vid", vid);
            json.put("uid", uid);
            json.put("nowtime", nowtime);
            json.put("grab_condition", grab_condition);
            json.put("notice_done_at", notice_done_at);
            writeCommonDataToJson(json);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // If UTF-8 encoding fails, the method falls through and returns null.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       // The order vid, uid, nowtime, grab_condition, notice_done_at, then common data, must match
       // the Parcel constructor; Parcel.writeString accepts null, so null ids come back as null.
       dest.writeString(vid);
       dest.writeString(uid);
       dest.writeLong(nowtime);
       dest.writeInt(grab_condition);
       dest.writeInt(notice_done_at);
       writeCommonDataToParcel(dest);
    }

    public static final Parcelable.Creator<BonusUpdateMsgContent> CREATOR = new Parcelable.Creator<BonusUpdateMsgContent>() {
        @Override
        public BonusUpdateMsgContent createFromParcel(Parcel source) {
            return new BonusUpdateMsgContent(source);
        }

        @Override
        public BonusUpdateMsgContent[] newArray(int size) {
            return new BonusUpdateMsgContent[size];
        }
    };

    @Override
    public double probabilityOfShow(int userId) {
        return 1.;
    }

    @Override
    public double probabilityOfSend(int onMicStatus) {
        return 1.;
    }

    /**
     * Reads in writeToParcel's order with matching types; a change in type or order on either side
     * would misread every later value, including the common data.
     */
    public BonusUpdateMsgContent(Parcel source) {
        this.vid = source.readString();
        this.uid = source.readString();
        this.nowtime = source.readLong();
        this.grab_condition = source.readInt();
        this.notice_done_at = source.readInt();
        readCommonDataFromParcel(source);
    }
}
