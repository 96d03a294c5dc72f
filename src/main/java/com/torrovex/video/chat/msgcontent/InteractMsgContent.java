/*
 * Carries an interaction request between a room's host and a guest, together with the guest's
 * answer. It holds the room id and type, the host's id, nickname and avatar URL, the guest's id,
 * and the guestAgreed status code. The four is... predicates turn that code into booleans. The
 * JSON and Parcel forms both write the room and user fields, then the status, then the base
 * class's common data, with roomType last, and the decoders read back in that order.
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

@MessageTag(value = "app:interactmsgcontent", flag = 3)
public class InteractMsgContent extends BaseContent {

    private String roomId;
    private String hostUserId;
    private String hostNickName;
    private String hostHeadURL;
    private String guestUserId;
    private int guestAgreed = -1; // -1 host invitation, 1 guest agreed, 0 guest refused, 2 host cancelled
    /**
     * 0 is also the value the JSON decoder falls back to when roomType is absent.
     */
    private int roomType = 0;

    public String getRoomId() {
        return roomId;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public String getHostNickName() {
        return hostNickName;
    }

    public String getHostHeadURL() {
        return hostHeadURL;
    }

    public String getGuestUserId() {
        return guestUserId;
    }

    public int getRoomType() {
        return this.roomType;
    }

    /**
     * For -1, 0, 1 and 2, exactly one of the four predicates is true. Any other code, for example
     * 5, makes all four false.
     */
    public boolean isGuestAgreed() {
        return guestAgreed == 1;
    }

    public boolean isGuestRefused() {
        return guestAgreed == 0;
    }

    public boolean isHostCancelled() {
        return guestAgreed == 2;
    }
    public boolean isHostInvitation() {
        return guestAgreed == -1;
    }


    @Override
    public double probabilityOfShow(int versionCode) {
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
            jsonObject.put("roomId", this.roomId);
            jsonObject.put("hostUserId", this.hostUserId);
            jsonObject.put("hostNickName", this.hostNickName);
            jsonObject.put("hostHeadURL", this.hostHeadURL);
            jsonObject.put("guestUserId", this.guestUserId);
            jsonObject.put("guestAgreed", this.guestAgreed);
            this.writeCommonDataToJson(jsonObject);
            // roomType comes after the common data here, and in the Parcel form it matters that
            // the same position is kept.
            jsonObject.put("roomType", roomType);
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





    /**
     * roomType is the second parameter here even though it is serialized last, so callers pass it
     * right after roomId.
     */
    public InteractMsgContent(String roomId, int roomType, String hostUserId, String hostNickName, String hostHeadURL, String guestUserId, int guestAgreed) {
        this.roomId = roomId;
        this.hostUserId = hostUserId;
        this.hostNickName = hostNickName;
        this.hostHeadURL = hostHeadURL;
        this.guestUserId = guestUserId;
        this.guestAgreed = guestAgreed;
        this.roomType = roomType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, roomId);
        ParcelUtils.writeToParcel(dest, hostUserId);
        ParcelUtils.writeToParcel(dest, hostNickName);
        ParcelUtils.writeToParcel(dest, hostHeadURL);
        ParcelUtils.writeToParcel(dest, guestUserId);
        ParcelUtils.writeToParcel(dest, guestAgreed);
        this.writeCommonDataToParcel(dest);
        // The Parcel constructor reads roomType after readCommonDataFromParcel. Moving this write,
        // or the common-data write, without changing the reader would shift every later read.
        ParcelUtils.writeToParcel(dest, roomType);

    }

    public InteractMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            roomId = jsonObject.optString("roomId", "");
            hostUserId = jsonObject.optString("hostUserId", "");
            hostNickName = jsonObject.optString("hostNickName", "");
            hostHeadURL = jsonObject.optString("hostHeadURL", "");
            guestUserId = jsonObject.optString("guestUserId", "");
            // An absent guestAgreed decodes to -1, so isHostInvitation() is true for a payload
            // that lacks the key.
            guestAgreed = jsonObject.optInt("guestAgreed", -1);
            this.readCommonDataFromJson(jsonObject);
            roomType = jsonObject.optInt("roomType", 0);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public InteractMsgContent(Parcel parcel) {
        roomId = ParcelUtils.readFromParcel(parcel);
        hostUserId = ParcelUtils.readFromParcel(parcel);
        hostNickName = ParcelUtils.readFromParcel(parcel);
        hostHeadURL = ParcelUtils.readFromParcel(parcel);
        guestUserId = ParcelUtils.readFromParcel(parcel);
        guestAgreed = ParcelUtils.readIntFromParcel(parcel);
        this.readCommonDataFromParcel(parcel);
        // The last read, mirroring the last write in writeToParcel.
        roomType = ParcelUtils.readIntFromParcel(parcel);
    }

    public static final Parcelable.Creator<InteractMsgContent> CREATOR = new Parcelable.Creator() {

        public InteractMsgContent createFromParcel(Parcel source) {
            return new InteractMsgContent(source);
        }

        public InteractMsgContent[] newArray(int size) {
            return new InteractMsgContent[size];
        }
    };

}
