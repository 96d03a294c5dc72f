/*
 * Reports a completed live share, carrying a message, a logo, a name and a share count. Fields
 * start as empty strings and 0, the same values the JSON decoder falls back to for missing keys.
 * encode and the byte-array constructor exchange the data as UTF-8 JSON under the same four keys.
 * writeToParcel and the Parcel constructor, via CREATOR, move it in a fixed order. Both routes
 * append the BaseContent common data last.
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

@MessageTag(value = "app:livesharedonwuvmsgcontent", flag = 3)
public class LiveShareDoneUVMsgContent extends BaseContent {

    /**
     * Both probability hooks return 1.0 for any size.
     */
    @Override
    public double probabilityOfSend(int size) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int size) {
        return 1.0d;
    }

    /**
     * These initial values also remain when JSON parsing fails, since the catch in the byte-array
     * constructor leaves them untouched.
     */
    private String message = "";
    private String logo = "";
    private String name = "";
    private int shareNum = 0;

    public int getShareNum() {
        return shareNum;
    }

    /**
     * Writes message, logo, name and shareNum under their own names, then the common data. A
     * JSONException is ignored, and null is returned only if UTF-8 is unsupported.
     */
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
            json.put("logo", logo);
            json.put("name", name);
            json.put("shareNum", shareNum);
            writeCommonDataToJson(json);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes three strings, one int, then the common data, mirrored by the Parcel constructor;
     * changing one side alone would misread every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, message);
        ParcelUtils.writeToParcel(dest, logo);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, shareNum);

        writeCommonDataToParcel(dest);
    }

    /**
     * The explicit defaults passed to optString and optInt turn missing keys into an empty string
     * or 0, matching the field initializers.
     */
    public LiveShareDoneUVMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.message = jsonObj.optString("message", "");
            this.logo = jsonObj.optString("logo", "");
            this.name = jsonObj.optString("name", "");
            this.shareNum = jsonObj.optInt("shareNum", 0);
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back in writeToParcel's order: three strings, the count, then the common data.
     */
    public LiveShareDoneUVMsgContent(Parcel source) {
        this.message = ParcelUtils.readFromParcel(source);
        this.logo = ParcelUtils.readFromParcel(source);
        this.name = ParcelUtils.readFromParcel(source);
        this.shareNum = ParcelUtils.readIntFromParcel(source);
        readCommonDataFromParcel(source);
    }

    /**
     * Android's factory for rebuilding from a Parcel, delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<LiveShareDoneUVMsgContent> CREATOR = new Parcelable.Creator<LiveShareDoneUVMsgContent>() {
        @Override
        public LiveShareDoneUVMsgContent createFromParcel(Parcel source) {
            return new LiveShareDoneUVMsgContent(source);
        }

        @Override
        public LiveShareDoneUVMsgContent[] newArray(int size) {
            return new LiveShareDoneUVMsgContent[size];
        }
    };

}
