/*
 * Wraps one integer end type as a chat message payload. It is encoded to UTF-8 JSON bytes for
 * sending and decoded back from them, and it is flattened into an Android Parcel and rebuilt from
 * one. In both formats the base class's common data goes in before endMsgType, and each decoding
 * constructor reads the values back in that same order.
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

@MessageTag(value = "app:interactendmsgcontent", flag = 3)
public class InteractEndMsgContent extends BaseContent {

    private int endMsgType;

    @Override
    public double probabilityOfShow(int versionCode) {
        // The float literal widens to the double 1.0, and versionCode is not consulted, so the
        // result is 1.0 for any version.
        return 1.0f;
    }

    @Override
    public double probabilityOfSend(int versionCode) {
        return 1.0f;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            this.writeCommonDataToJson(jsonObject);
            jsonObject.put("endMsgType", endMsgType);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getEndMsgType() {
        return endMsgType;
    }

    public InteractEndMsgContent(int endMsgType) {
        this.endMsgType = endMsgType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the common data first and then the int, so these two writes
        // must stay in this order.
        this.writeCommonDataToParcel(dest);
        ParcelUtils.writeToParcel(dest, endMsgType);

    }

    public InteractEndMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.readCommonDataFromJson(jsonObject);
            // A missing or unparsable endMsgType decodes to 0.
            endMsgType = jsonObject.optInt("endMsgType", 0);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public InteractEndMsgContent(Parcel parcel) {
        this.readCommonDataFromParcel(parcel);
        endMsgType = ParcelUtils.readIntFromParcel(parcel);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<InteractEndMsgContent> CREATOR = new Parcelable.Creator() {

        public InteractEndMsgContent createFromParcel(Parcel source) {
            return new InteractEndMsgContent(source);
        }

        public InteractEndMsgContent[] newArray(int size) {
            return new InteractEndMsgContent[size];
        }
    };

}
