/*
 * Carries a user id and a key count, both as JSON bytes for the IM library and as a Parcel. encode
 * and the byte[] constructor share the keys "uid" and "keyCount". writeToParcel and the Parcel
 * constructor share one field order, with BaseContent's common data last. Unlike
 * ChatMultiMediaMsgContent, it reports a send and show probability of 0 for any chat type above 0.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝箱钥匙数量的同步
 */

@io.rong.imlib.MessageTag(value = "app:christmaskeysyncmsg", flag = 3)
public class ChestKeyMsgContent extends BaseContent {

    private String userId;
    private int keyCount;

    public ChestKeyMsgContent() {
    }

    public ChestKeyMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setUserId(jsonObj.optString("uid"));
            // A missing keyCount decodes as 0 through the explicit default, and a missing uid
            // becomes an empty string.
            setKeyCount(jsonObj.optInt("keyCount", 0));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This overrides the BaseContent setter, so any BaseContent code that calls setUserId also
     * writes this field.
     */
    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKeyCount(int keyCount) {
        this.keyCount = keyCount;
    }

    public int getKeyCount() {
        return keyCount;
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userId);
            jsonObject.put("keyCount", keyCount);

            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding throws; encode then returns null.
        return null;
    }

    @Override
    public double probabilityOfSend(int chatType) {
        // chatType 0 or -1 gives 1, while chatType 1 or 2 gives 0.
        return chatType > 0 ? 0 : 1;
    }

    @Override
    public double probabilityOfShow(int chatType) {
        return chatType > 0 ? 0 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order userId, keyCount, common data must match the reads in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, keyCount);
        writeCommonDataToParcel(dest);
    }


    public static final Creator<ChestKeyMsgContent> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new ChestKeyMsgContent(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new ChestKeyMsgContent[size];
        }
    };

    /**
     * Called by CREATOR. It reads userId, then keyCount, then the common data, in the same order
     * writeToParcel writes them.
     */
    public ChestKeyMsgContent(Parcel in) {
        super();
        setUserId(ParcelUtils.readFromParcel(in));
        setKeyCount(ParcelUtils.readIntFromParcel(in));

        readCommonDataFromParcel(in);
    }

}
