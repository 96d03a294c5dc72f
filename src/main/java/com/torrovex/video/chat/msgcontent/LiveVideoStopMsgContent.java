/*
 * Carries a live-video stop notice as chat message content: a name, a logo, a message text and an
 * integer stop type. It converts this content both to and from UTF-8 JSON bytes and an Android
 * Parcel. The JSON constructor and encode use the keys logo, name, message and stopType, and both
 * handle the shared base-class data after the four fields. The Parcel constructor reads the fields
 * in the exact order writeToParcel writes them and then reads the common data, so the two methods
 * must change together.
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

@MessageTag(value = "app:livevideostopmsgcontent", flag = 3)
public class LiveVideoStopMsgContent extends BaseContent {
    private String sMessage = "";
    private String sMyName = "";
    private String sLogo = "";
    private int stopType = 0;

    /**
     * Reads logo, name, message, then stopType. Reordering these without the same change in
     * writeToParcel would put values into the wrong fields.
     */
    public LiveVideoStopMsgContent(Parcel parcel) {
        setLogo(ParcelUtils.readFromParcel(parcel));
        setName(ParcelUtils.readFromParcel(parcel));
        setMessage(ParcelUtils.readFromParcel(parcel));
        setStopType(ParcelUtils.readIntFromParcel(parcel));
        readCommonDataFromParcel(parcel);
    }

    public LiveVideoStopMsgContent(String name, String logo, String msg, int stop) {
        this.sMyName = name;
        this.sLogo = logo;
        this.sMessage = msg;
        this.stopType = stop;
    }

    @Override
    public double probabilityOfSend(int chatRoomMaxMessageLimit) {
        return 1d;
    }

    @Override
    public double probabilityOfShow(int chatRoomMaxMessageLimit) {
        return 1d;
    }

    /**
     * Decodes bytes in the form encode produces. A missing string key becomes an empty string, and
     * a missing or non-numeric stopType becomes 0. If the text is not a JSON object, the
     * JSONException is swallowed and the fields keep their starting values of empty strings and 0.
     */
    public LiveVideoStopMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setLogo(jsonObj.optString("logo"));
            setName(jsonObj.optString("name"));
            setMessage(jsonObj.optString("message"));
            setStopType(jsonObj.optInt("stopType"));

            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("logo", sLogo);
            jsonObj.put("name", sMyName);
            jsonObj.put("message", sMessage);
            jsonObj.put("stopType", this.stopType);

            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor: logo, name, message, stopType, then
        // the common data.
        ParcelUtils.writeToParcel(dest, this.getLogo());
        ParcelUtils.writeToParcel(dest, this.getName());
        ParcelUtils.writeToParcel(dest, this.getsMessage());
        ParcelUtils.writeToParcel(dest, this.stopType);
        writeCommonDataToParcel(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild an instance from a Parcel by calling the Parcel constructor.
     */
    public static final Parcelable.Creator<LiveVideoStopMsgContent> CREATOR = new Parcelable.Creator() {
        public LiveVideoStopMsgContent createFromParcel(Parcel in) {
            return new LiveVideoStopMsgContent(in);
        }

        public LiveVideoStopMsgContent[] newArray(int size) {
            return new LiveVideoStopMsgContent[size];
        }
    };

    public String getName() {
        return sMyName;
    }

    public void setName(String name) {
        this.sMyName = name;
    }

    public String getsMessage() {
        return sMessage;
    }

    public String getLogo() {
        return sLogo;
    }

    public void setLogo(String logo) {
        this.sLogo = logo;
    }

    public void setMessage(String message) {
        this.sMessage = message;
    }

    public int getStopType() {
        return stopType;
    }

    public void setStopType(int stopType) {
        this.stopType = stopType;
    }
}
