/*
 * Names one user, endUserId, with an endMsgType code as a flag-3 message tagged
 * "app:interactsevenendusermsg". The sender sets only the user id. endMsgType starts at 0 and
 * changes only when a decoder reads it. encode and the byte[] constructor round-trip through UTF-8
 * JSON, and writeToParcel and the Parcel constructor through a Parcel, each with the base-class
 * common data first.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "app:interactsevenendusermsg")
public class InteractSevenEndUserMsgContent extends BaseContent {

    private String endUserId;
    /**
     * No setter exists, so an instance built with the String constructor always sends 0.
     */
    private int endMsgType = 0;

    public InteractSevenEndUserMsgContent(String endUserId) {
        this.endUserId = endUserId;
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();

        try {
            writeCommonDataToJson(jsonObject);
            jsonObject.put("endUserId", endUserId);
            jsonObject.put("endMsgType", endMsgType);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getEndUserId() {
        return endUserId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeCommonDataToParcel(dest);

        ParcelUtils.writeToParcel(dest, this.endUserId);
        ParcelUtils.writeToParcel(dest, this.endMsgType);
    }

    public static final Parcelable.Creator<InteractSevenEndUserMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public InteractSevenEndUserMsgContent createFromParcel(Parcel source) {
            return new InteractSevenEndUserMsgContent(source);
        }

        @Override
        public InteractSevenEndUserMsgContent[] newArray(int size) {
            return new InteractSevenEndUserMsgContent[size];
        }
    };

    /**
     * Absent keys give an empty endUserId and endMsgType 0 from optInt's own default.
     */
    public InteractSevenEndUserMsgContent(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            readCommonDataFromJson(jsonObject);

            this.endUserId = jsonObject.optString("endUserId", "");
            this.endMsgType = jsonObject.optInt("endMsgType");

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public InteractSevenEndUserMsgContent(Parcel parcel) {
        readCommonDataFromParcel(parcel);

        this.endUserId = ParcelUtils.readFromParcel(parcel);
        this.endMsgType = ParcelUtils.readIntFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public double probabilityOfSend(int i) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int i) {
        return 1.0d;
    }
}
