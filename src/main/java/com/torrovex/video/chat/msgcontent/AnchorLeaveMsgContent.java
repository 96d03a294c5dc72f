/*
 * Chat message content for an anchor leaving, with a status code, a message text and the user's
 * name, uid and video id. The byte[] constructor decodes UTF-8 JSON and encode writes it back,
 * while the Parcel constructor and writeToParcel mirror each other field for field, with the base
 * class's common data last in both.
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

@MessageTag(value = "app:anchorleavemsgcontent", flag = 3)
public class AnchorLeaveMsgContent extends BaseContent {

    /**
     * -1 until set by a constructor; the JSON decoder requires a status key.
     */
    private int status = -1;
    /**
     * Unlike the other strings this starts as null, not empty.
     */
    private String message;
    private String sUName = "";
    private String sUid = "";
    private String sVid = "";

    public AnchorLeaveMsgContent(int status, String message, String sUName, String sUid, String sVid) {
        this.status = status;
        this.message = message;
        this.sUName = sUName;
        this.sUid = sUid;
        this.sVid = sVid;
    }

    /**
     * Unlike optString, getInt and getString throw when a key is missing, so decoding stops at the
     * first absent key: for JSON lacking uname, status and message are set but name, uid and vid
     * stay empty, and the user object and common data are never read. The error is swallowed and
     * the object is still created.
     */
    public AnchorLeaveMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setStatus(jsonObj.getInt("status"));
            setMessage(jsonObj.getString("message"));
            setsUName(jsonObj.getString("uname"));
            setsUid(jsonObj.getString("uid"));
            setsVid(jsonObj.getString("vid"));
            // The user object is optional and parsed by the base class only when present.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Parcelable，必须要有构造器
     */
    public AnchorLeaveMsgContent(Parcel in) {
        // Order must match writeToParcel: status as an int, then message, name, uid and vid, then
        // the common data.
        setStatus(ParcelUtils.readIntFromParcel(in));
        setMessage(ParcelUtils.readFromParcel(in));
        setsUName(ParcelUtils.readFromParcel(in));
        setsUid(ParcelUtils.readFromParcel(in));
        setsVid(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);
    }

    public static final Parcelable.Creator<AnchorLeaveMsgContent> CREATOR = new Parcelable.Creator() {

        @Override
        public AnchorLeaveMsgContent createFromParcel(Parcel source) {
            return new AnchorLeaveMsgContent(source);
        }

        @Override
        public AnchorLeaveMsgContent[] newArray(int size) {
            return new AnchorLeaveMsgContent[size];
        }
    };

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {

            // Keys match the five the byte[] constructor requires.
            jsonObj.put("status", getStatus());
            jsonObj.put("message", getMessage());
            jsonObj.put("uname", getsUName());
            jsonObj.put("uid", getsUid());
            jsonObj.put("vid", getsVid());
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding were unavailable.
        return null;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getsUName() {
        return sUName;
    }

    public String getsUid() {
        return sUid;
    }

    public String getsVid() {
        return sVid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setsUName(String sUName) {
        this.sUName = sUName;
    }

    public void setsUid(String sUid) {
        this.sUid = sUid;
    }

    public void setsVid(String sVid) {
        this.sVid = sVid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getStatus());
        ParcelUtils.writeToParcel(dest, getMessage());
        ParcelUtils.writeToParcel(dest, getsUName());
        ParcelUtils.writeToParcel(dest, getsUid());
        ParcelUtils.writeToParcel(dest, getsVid());
        writeCommonDataToParcel(dest);
    }

    /**
     * Both probabilities are 1.0 for every type.
     */
    @Override
    public double probabilityOfSend(int type) {
        return 1.0;
    }

    @Override
    public double probabilityOfShow(int type) {
        return 1.0;
    }
}
