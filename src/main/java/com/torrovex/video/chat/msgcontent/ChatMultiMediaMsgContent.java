/*
 * Carries a multimedia chat message between the JSON bytes used by the IM library and the Android
 * Parcel form. The message holds a logo, a name, a uid, a type code, a file name and a vid. encode
 * writes these fields under short keys, then adds BaseContent's common data. The byte[]
 * constructor reads the same keys back, so the keys in the two places must stay in step.
 * writeToParcel and the Parcel constructor move the same fields in one fixed order, with the
 * common data last.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@io.rong.imlib.MessageTag(value = "app:chatmultimediamsgcontent", flag = 3)
public class ChatMultiMediaMsgContent extends BaseContent {

    private String sLogo = "";
    private String sMyName = "";
    private String sUid = "";
    /**
     * Neither encode nor writeToParcel writes this field, and neither constructor reads it. It
     * therefore resets to 0 after a JSON or a Parcel round trip.
     */
    public int mCurrentCount = 0;
    private int type;
    private String multiMediaFileName;
    private String vid;

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("logo", sLogo);
            jsonObject.put("name", sMyName);
            jsonObject.put("uid", sUid);
            jsonObject.put("type", type);
            // org.json removes the key when put is given a null value. A null file name or vid is
            // therefore left out and decodes as an empty string.
            jsonObject.put("mmfile", multiMediaFileName);
            jsonObject.put("vid", vid);
            // Adds BaseContent's shared fields after this class's own; the byte[] constructor
            // restores them with readCommonDataFromJson.
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            // If UTF-8 encoding throws, the stack trace is printed and encode returns null instead
            // of bytes.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public double probabilityOfSend(int chatType) {
        // Returns 1 for every chat type, for both send and show. ChestKeyMsgContent instead
        // returns 0 for chat types above 0.
        return 1;
    }

    @Override
    public double probabilityOfShow(int chatType) {
        return 1;
    }


    public String getLogo() {
        return sLogo;
    }

    public String getName() {
        return sMyName;
    }

    public String getUid() {
        return sUid;
    }


    public String getMultiMediaFileName() {
        return multiMediaFileName;
    }

    public String getVid() {
        return vid;
    }

    public int getType() {
        return type;
    }

    public void setLogo(String sLogo) {
        this.sLogo = sLogo;
    }

    public void setName(String mName) {
        this.sMyName = mName;
    }

    public void setUid(String mUid) {
        this.sUid = mUid;
    }

    public void setMultiMediaFileName(String multiMediaFileName) {
        this.multiMediaFileName = multiMediaFileName;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChatMultiMediaMsgContent(String myName, String logo, String uid, String multiMediaFileName, int type, String vid) {
        super();
        sMyName = myName;
        sLogo = logo;
        sUid = uid;
        this.type = type;
        this.multiMediaFileName = multiMediaFileName;
        this.vid = vid;
    }

    public ChatMultiMediaMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString gives "" and optInt gives 0 for a missing key. An absent "vid" becomes ""
            // and an absent "type" becomes 0 rather than an error.
            setLogo(jsonObj.optString("logo"));
            setName(jsonObj.optString("name"));
            setUid(jsonObj.optString("uid"));
            setType(jsonObj.optInt("type"));
            setMultiMediaFileName(jsonObj.optString("mmfile"));
            setVid(jsonObj.optString("vid"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    public static final Creator<ChatMultiMediaMsgContent> CREATOR = new Creator() {
        @Override
        public ChatMultiMediaMsgContent createFromParcel(Parcel parcel) {
            ChatMultiMediaMsgContent content = new ChatMultiMediaMsgContent(parcel);
            return content;
        }

        @Override
        public ChatMultiMediaMsgContent[] newArray(int i) {
            return new ChatMultiMediaMsgContent[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in a fixed order that the Parcel constructor reads back one for one. Adding or
        // moving a field needs the same change in both places.
        ParcelUtils.writeToParcel(dest, sLogo);
        ParcelUtils.writeToParcel(dest, sMyName);
        ParcelUtils.writeToParcel(dest, sUid);
        // type goes through the int overload and is read back with readIntFromParcel.
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, multiMediaFileName);
        ParcelUtils.writeToParcel(dest, vid);
        writeCommonDataToParcel(dest);
    }

    /**
     * Used by CREATOR. Reads logo, name, uid, type, file name and vid in the order writeToParcel
     * wrote them, then the common data.
     */
    public ChatMultiMediaMsgContent(Parcel in) {
        setLogo(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setUid(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readIntFromParcel(in));
        setMultiMediaFileName(ParcelUtils.readFromParcel(in));
        setVid(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);
    }
}
