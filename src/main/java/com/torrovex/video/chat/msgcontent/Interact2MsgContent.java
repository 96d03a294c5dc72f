/*
 * Carries an interaction message for a room between a host and a guest: room id and type, a
 * solution id, host name, avatar URL and id, guest id, an agreement state, a preview flag and an
 * identity. It is tagged "app:interact2msgcontent". The guestAgreed int holds the state that the
 * is* methods test. The eight-argument constructor builds an outgoing message. JSON (encode and
 * the byte-array constructor) and a Parcel (writeToParcel, the Parcel constructor and CREATOR)
 * move it across processes. In both formats the BaseContent shared data sits between guestAgreed
 * and roomType, so every reader must follow that same order.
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

@MessageTag(value = "app:interact2msgcontent", flag = 3)
public class Interact2MsgContent extends BaseContent {

    /**
     * The preview flag is a String, "0" or "1", not a boolean. It is written and read as text in
     * both formats.
     */
    public static final String PREVIEW_CLOSE = "0";

    public static final String PREVIEW_OPEN = "1";

    /**
     * Starts at -1, the value isHostInvitation tests for. A new instance with no decode therefore
     * reads as an invitation.
     */
    private int guestAgreed = -1;

    private String guestUserId;

    private String hostHeadURL;

    private String hostNickName;

    private String hostUserId;

    private String roomId;

    private int roomType = 0;
    private int solutionId;
    /**
     * Starts as PREVIEW_CLOSE, and the JSON decode falls back to the same value.
     */
    private String isPreviewing = PREVIEW_CLOSE;
    /**
     * Not set by either constructor that takes arguments, so it is 0 until setIdentity or a decode
     * assigns it.
     */
    private int identity;

    /**
     * Leaves isPreviewing as PREVIEW_CLOSE and identity as 0. Only setisPreviewing and setIdentity
     * change them afterwards.
     */
    public Interact2MsgContent(String roomId, int roomType, int solutionId,
                                String hostUserId, String hostNickName,
                                String hostHeadURL, String guestUserId, int guestAgreed) {
        this.roomId = roomId;
        this.hostUserId = hostUserId;
        this.hostNickName = hostNickName;
        this.hostHeadURL = hostHeadURL;
        this.guestUserId = guestUserId;
        this.guestAgreed = guestAgreed;
        this.roomType = roomType;
        this.solutionId = solutionId;
    }

    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("hostUserId", hostUserId);
            jsonObject.put("hostNickName", hostNickName);
            jsonObject.put("hostHeadURL", hostHeadURL);
            jsonObject.put("guestUserId", guestUserId);
            jsonObject.put("guestAgreed", guestAgreed);
            // The shared data goes in the middle of the own keys. With JSON, order does not matter
            // to the reader, but it mirrors the Parcel layout.
            writeCommonDataToJson(jsonObject);
            jsonObject.put("roomType", roomType);
            // The key is "solution", not "solutionId". The byte-array constructor reads the same
            // key.
            jsonObject.put("solution", solutionId);
            jsonObject.put("isPreviewing", isPreviewing);
            jsonObject.put("identity", identity);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            // Gives null only when the UTF-8 conversion throws.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public double probabilityOfShow(int cacheSize) {
        return 1d;
    }

    public double probabilityOfSend(int cacheSize) {
        return 1d;
    }

    /**
     * Each of these four checks compares guestAgreed with one value: 1, 0, 2 or -1. Any other
     * value makes all four return false.
     */
    public boolean isGuestAgreed() {
        return this.guestAgreed == 1;
    }

    public boolean isGuestRefused() {
        return this.guestAgreed == 0;
    }

    public boolean isHostCancelled() {
        return this.guestAgreed == 2;
    }

    public boolean isHostInvitation() {
        return this.guestAgreed == -1;
    }

    public String getGuestUserId() {
        return guestUserId;
    }

    public String getHostHeadURL() {
        return hostHeadURL;
    }

    public String getHostNickName() {
        return hostNickName;
    }

    public String getHostUserId() {
        return hostUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSolutionId() {
        return solutionId;
    }

    public String getisPreviewing() {
        return isPreviewing;
    }

    public int getIdentity() {
        return identity;
    }

    public void setisPreviewing(String isPreviewing) {
        this.isPreviewing = isPreviewing;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six own fields, then the common data, then roomType, solutionId, isPreviewing and
     * identity. The Parcel constructor reads in this exact order. Moving writeCommonDataToParcel
     * alone would shift every later read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, roomId);
        ParcelUtils.writeToParcel(dest, hostUserId);
        ParcelUtils.writeToParcel(dest, hostNickName);
        ParcelUtils.writeToParcel(dest, hostHeadURL);
        ParcelUtils.writeToParcel(dest, guestUserId);
        ParcelUtils.writeToParcel(dest, guestAgreed);
        writeCommonDataToParcel(dest);
        ParcelUtils.writeToParcel(dest, roomType);
        ParcelUtils.writeToParcel(dest, solutionId);
        ParcelUtils.writeToParcel(dest, isPreviewing);
        ParcelUtils.writeToParcel(dest, identity);
    }

    public Interact2MsgContent(byte[] bytes) {
        String jsonStr = null;
        try {
            jsonStr = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Every key has an optX fallback: "" for strings, -1 for guestAgreed, 0 for roomType,
            // solution and identity, and PREVIEW_CLOSE for isPreviewing. A payload that carries
            // only roomId, for example, decodes as a host invitation in room type 0, not
            // previewing.
            this.roomId = jsonObject.optString("roomId", "");
            this.hostUserId = jsonObject.optString("hostUserId", "");
            this.hostNickName = jsonObject.optString("hostNickName", "");
            this.hostHeadURL = jsonObject.optString("hostHeadURL", "");
            this.guestUserId = jsonObject.optString("guestUserId", "");
            this.guestAgreed = jsonObject.optInt("guestAgreed", -1);
            // The shared data is read at the same point encode writes it, keeping the two paths
            // parallel with the Parcel layout.
            readCommonDataFromJson(jsonObject);
            this.roomType = jsonObject.optInt("roomType", 0);
            this.solutionId = jsonObject.optInt("solution",0);
            this.isPreviewing = jsonObject.optString("isPreviewing", PREVIEW_CLOSE);
            this.identity = jsonObject.optInt("identity");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * The read order must match writeToParcel: the six own fields, the common data, then the last
     * four fields.
     */
    public Interact2MsgContent(Parcel in) {
        roomId = ParcelUtils.readFromParcel(in);
        hostUserId = ParcelUtils.readFromParcel(in);
        hostNickName = ParcelUtils.readFromParcel(in);
        hostHeadURL = ParcelUtils.readFromParcel(in);
        guestUserId = ParcelUtils.readFromParcel(in);
        guestAgreed = ParcelUtils.readIntFromParcel(in);
        readCommonDataFromParcel(in);
        roomType = ParcelUtils.readIntFromParcel(in);
        solutionId = ParcelUtils.readIntFromParcel(in);
        isPreviewing = ParcelUtils.readFromParcel(in);
        identity = ParcelUtils.readIntFromParcel(in);
    }

    /**
     * The static factory Parcelable needs. It hands each Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<Interact2MsgContent> CREATOR = new Parcelable.Creator<Interact2MsgContent>() {
        public Interact2MsgContent createFromParcel(Parcel source) {
            return new Interact2MsgContent(source);
        }

        public Interact2MsgContent[] newArray(int size) {
            return new Interact2MsgContent[size];
        }
    };
}
