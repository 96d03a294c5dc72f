/*
 * Carries a leaving user's name, logo and uid as a message payload, with JSON and Parcel round
 * trips that each end with the base class's common data. Unlike the payloads beside it, this
 * class's probabilityOfSend depends on the level instead of returning 1.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:leavechatroommsgcontent", flag = 3)
public class LeaveChatroomMsgContent extends BaseContent {

    public static final Creator<LeaveChatroomMsgContent> CREATOR = new Creator<LeaveChatroomMsgContent>() {
        public LeaveChatroomMsgContent createFromParcel(Parcel parcel) {
            return new LeaveChatroomMsgContent(parcel);
        }

        public LeaveChatroomMsgContent[] newArray(int size) {
            return new LeaveChatroomMsgContent[size];
        }
    };

    private String sMyName = "";
    private String sLogo = "";
    /**
     * sUid has no initializer, unlike name and logo, which start as empty strings. It stays null
     * until a constructor or setUid assigns it.
     */
    private String sUid;

    @Override
    public double probabilityOfShow(int level) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int level) {
        // For positive levels the result is level × 0.0001, divided by 4 when the level is below
        // 10000. Level 0 or below returns 1. For example, level 100 gives 0.01 / 4 = 0.0025, level
        // 9999 gives about 0.25, and level 10000 gives 1.0.
        double cal;
        if (level > 0) {
            cal = level * 0.0001;
            if (level < 10000) {
                cal = cal / 4;
            }
        } else {
            cal = 1;
        }

        return cal;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is logo, name, uid, then common data. The Parcel constructor reads back in that
     * order through the setters.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, this.sLogo);
        ParcelUtils.writeToParcel(parcel, this.sMyName);
        ParcelUtils.writeToParcel(parcel, this.sUid);
        writeCommonDataToParcel(parcel);
    }

    public LeaveChatroomMsgContent(String name, String logo, String uid) {
        this.sMyName = name;
        this.sLogo = logo;
        this.sUid = uid;
    }

    public LeaveChatroomMsgContent(Parcel parcel) {
        this.setLogo(ParcelUtils.readFromParcel(parcel));
        this.setName(ParcelUtils.readFromParcel(parcel));
        this.setUid(ParcelUtils.readFromParcel(parcel));
        readCommonDataFromParcel(parcel);
    }

    /**
     * The JSON keys are "logo", "name" and "uid", not the field names. The byte[] constructor
     * reads these same keys. Returns null only if UTF-8 encoding is unsupported.
     */
    public byte[] encode() {
        JSONObject msgObj = new JSONObject();

        try {
            msgObj.put("logo", sLogo);
            msgObj.put("name", sMyName);
            msgObj.put("uid", sUid);
            writeCommonDataToJson(msgObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return msgObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses getString, so every key is required. A missing key throws a JSONException, which is
     * caught after the fields before it have been set. The remaining fields keep their initial
     * values and the common data stays unread. For example, a payload without "uid" sets logo and
     * name but leaves uid null.
     */
    public LeaveChatroomMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setLogo(jsonObj.getString("logo"));
            setName(jsonObj.getString("name"));
            setUid(jsonObj.getString("uid"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    public String getName() {
        return sMyName;
    }

    public void setName(String name) {
        this.sMyName = name;
    }

    public String getLogo() {
        return sLogo;
    }

    public void setLogo(String logo) {
        this.sLogo = logo;
    }

    public String getUid() {
        return sUid;
    }

    public void setUid(String uid) {
        this.sUid = uid;
    }

}
