/*
 * Carries a type string and a timestamp as a chat message content that converts to and from UTF-8
 * JSON bytes and Parcels. encode and the byte constructor share the JSON keys "flush" (for type)
 * and "time". writeToParcel and the Parcel constructor share a fixed field order, with the base
 * class's common data last. Show and send probabilities are 0 for every scene.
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

@MessageTag(flag = 3, value = "app:userrefreshswitchmsg")
public class UserRefreshSwitchMsgContent extends BaseContent {

    public static final Parcelable.Creator<UserRefreshSwitchMsgContent> CREATOR = new Parcelable.Creator<UserRefreshSwitchMsgContent>() {
        @Override
        public UserRefreshSwitchMsgContent createFromParcel(Parcel parcel) {
            return new UserRefreshSwitchMsgContent(parcel);
        }

        @Override
        public UserRefreshSwitchMsgContent[] newArray(int size) {
            return new UserRefreshSwitchMsgContent[size];
        }
    };
    /**
     * Travels in JSON under the key "flush", not "type".
     */
    private String type;
    private long time;

    public UserRefreshSwitchMsgContent() {
    }

    @Override
    public double probabilityOfShow(int i) {
        return 0;
    }

    @Override
    public double probabilityOfSend(int i) {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null type removes the key, because org.json's put drops a name whose value is
            // null, and decoding then yields an empty string.
            jsonObject.put("flush", type);
            jsonObject.put("time", time);
            // A JSONException here skips the remaining puts, but the object built so far is still
            // encoded below.
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 is reported unsupported.
        return null;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "UserRefreshSwitchMsgContent{" +
                "type='" + type + '\'' +
                ", time=" + time +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, type);
        // The order must match the Parcel constructor: type, then time, then common data.
        ParcelUtils.writeToParcel(parcel, Long.valueOf(time));
        super.writeCommonDataToParcel(parcel);
    }

    public UserRefreshSwitchMsgContent(Parcel parcel) {
        type = ParcelUtils.readFromParcel(parcel);
        time = ParcelUtils.readLongFromParcel(parcel);
        super.readCommonDataFromParcel(parcel);
    }

    public UserRefreshSwitchMsgContent(byte[] data) {
        String strJson = null;
        try {
            strJson = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            // Missing keys decode as an empty string and 0 rather than null.
            type = jsonObject.optString("flush");
            time = jsonObject.optLong("time");
            super.readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
