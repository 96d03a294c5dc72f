/*
 * Wraps one user id string as a chat message payload, marking which user an interaction ended for.
 * encode turns it into UTF-8 JSON bytes and the byte[] constructor parses them back. writeToParcel
 * and the Parcel constructor do the same for Android Parcels. Both formats place the base class's
 * common data ahead of endUserId, and each reader follows the writer's order.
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

@MessageTag(value = "app:interactendusermsgcontent", flag = 3)
public class InteractEndUserMsgContent extends BaseContent {

    /**
     * When this is null, JSONObject.put removes the key instead of storing it, so decoding that
     * message yields an empty string rather than null.
     */
    private String endUserId;

    public InteractEndUserMsgContent(String endUserId) {
        this.endUserId = endUserId;
    }

    @Override
    public double probabilityOfShow(int versionCode) {
        // The float literal widens to 1.0, returned whatever versionCode is passed.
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
            jsonObject.put("endUserId", endUserId);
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

    public String getEndUserId() {
        return this.endUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        this.writeCommonDataToParcel(dest);
        // Written as a string after the common data, matching the two reads in the Parcel
        // constructor. Reordering either side would hand the string read the wrong bytes.
        ParcelUtils.writeToParcel(dest, endUserId);

    }

    public InteractEndUserMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.readCommonDataFromJson(jsonObject);
            // A message without endUserId decodes to "" rather than null, so callers of
            // getEndUserId get a non-null value on this path.
            endUserId = jsonObject.optString("endUserId", "");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public InteractEndUserMsgContent(Parcel parcel) {
        this.readCommonDataFromParcel(parcel);
        endUserId = ParcelUtils.readFromParcel(parcel);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<InteractEndUserMsgContent> CREATOR = new Parcelable.Creator() {

        public InteractEndUserMsgContent createFromParcel(Parcel source) {
            return new InteractEndUserMsgContent(source);
        }

        public InteractEndUserMsgContent[] newArray(int size) {
            return new InteractEndUserMsgContent[size];
        }
    };

}
