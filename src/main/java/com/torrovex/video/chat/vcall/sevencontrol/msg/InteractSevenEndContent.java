/*
 * Carries one int code, endMsgType, with the base class's common data as a flag-3 message tagged
 * "app:interactsevenendcontent". encode and the byte[] constructor round-trip it through UTF-8
 * JSON. writeToParcel and the Parcel constructor round-trip it through a Parcel. In both formats
 * the common data comes first and endMsgType follows it.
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

@MessageTag(flag = 3, value = "app:interactsevenendcontent")
public class InteractSevenEndContent extends BaseContent {

    private int endMsgType;

    public InteractSevenEndContent(int endMsgType) {
        this.endMsgType = endMsgType;
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();

        try {
            writeCommonDataToJson(jsonObject);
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

    public int getEndMsgType() {
        return endMsgType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeCommonDataToParcel(dest);

        ParcelUtils.writeToParcel(dest, this.endMsgType);
    }

    public static final Parcelable.Creator<InteractSevenEndContent> CREATOR = new Parcelable.Creator() {
        @Override
        public InteractSevenEndContent createFromParcel(Parcel source) {
            return new InteractSevenEndContent(source);
        }

        @Override
        public InteractSevenEndContent[] newArray(int size) {
            return new InteractSevenEndContent[size];
        }
    };

    /**
     * A missing endMsgType decodes as 0. A JSONException leaves the field at its default.
     */
    public InteractSevenEndContent(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            readCommonDataFromJson(jsonObject);

            this.endMsgType = jsonObject.optInt("endMsgType", 0);

        } catch (JSONException e) {
            e.getMessage();
        }

    }

    public InteractSevenEndContent(Parcel parcel) {
        readCommonDataFromParcel(parcel);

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
