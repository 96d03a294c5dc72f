/*
 * Carries the invite-and-answer exchange between a host and a guest for a seat as a flag-3 message
 * tagged "app:interactsevenmsgcontent". The full constructor fills it. encode writes UTF-8 JSON,
 * and the byte[] constructor reads it back with defaults. writeToParcel and the Parcel constructor
 * copy it through a Parcel. In both formats the base-class common data sits between guestAgreed
 * and roomType, so each reader must follow its writer's order. The guestAgreed code is read
 * through the four isX checks.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "app:interactsevenmsgcontent")
public class InteractSevenApplyMsgContent extends BaseContent {

    private String roomId;
    private String hostUserId;
    private String hostNickName;
    private String hostHeadURL;
    private String guestUserId;
    private int guestAgreed = -1;   // 0、观众拒绝；1、观众同意；-1、主播邀请; 2,主播取消邀请
    private int index;
    private long vcallStartTS;
    private int roomType = 0;       // 观众连麦中，所在房间的房间类型
    /**
     * Sent and read under the JSON key solution, not solutionId.
     */
    private int solutionId;
    /**
     * Holds PREVIEW_OPEN or PREVIEW_CLOSE as text. It starts closed and changes only through
     * setisPreviewing or decoding.
     */
    private String isPreviewing = "0";

    public static final String PREVIEW_OPEN = "1";
    public static final String PREVIEW_CLOSE = "0";
    private int cameraOpen = 1;//1 - open 0 - close

    /**
     * isPreviewing is not a parameter, so it stays PREVIEW_CLOSE until setisPreviewing is called.
     */
    public InteractSevenApplyMsgContent(int index, String roomId, int roomType, int solutionId, String hostUserId, String hostNickName, String hostHeadURL, String guestUserId, int guestAgreed, long startTS, int cameraOpen) {
        this.roomId = roomId;
        this.hostUserId = hostUserId;
        this.hostNickName = hostNickName;
        this.hostHeadURL = hostHeadURL;
        this.guestUserId = guestUserId;
        this.guestAgreed = guestAgreed;
        this.roomType = roomType;
        this.solutionId = solutionId;
        this.index = index;
        this.vcallStartTS = startTS;
        this.cameraOpen = cameraOpen;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("hostUserId", hostUserId);
            jsonObject.put("hostNickName", hostNickName);
            jsonObject.put("hostHeadURL", hostHeadURL);
            jsonObject.put("guestUserId", guestUserId);
            jsonObject.put("guestAgreed", guestAgreed);
            writeCommonDataToJson(jsonObject);
            jsonObject.put("roomType", roomType);
            jsonObject.put("solution", solutionId);
            jsonObject.put("isPreviewing", isPreviewing);
            jsonObject.put("index", index);
            jsonObject.put("start_ts", vcallStartTS);
            jsonObject.put("cameraOpen", cameraOpen);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getCameraOpen() {
        return cameraOpen;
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

    public int getIndex() {
        return index;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public int getSolutionId() {
        return solutionId;
    }

    public long getVcallStartTS() {
        return vcallStartTS;
    }

    public String getisPreviewing() {
        return isPreviewing;
    }

    /**
     * Exactly one of these four checks is true for the codes -1, 0, 1 and 2; any other value makes
     * all four false.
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

    public void setCameraOpen(int cameraOpen) {
        this.cameraOpen = cameraOpen;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public void setisPreviewing(String preview) {
        this.isPreviewing = preview;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.roomId);
        ParcelUtils.writeToParcel(dest, this.hostUserId);
        ParcelUtils.writeToParcel(dest, this.hostNickName);
        ParcelUtils.writeToParcel(dest, this.hostHeadURL);
        ParcelUtils.writeToParcel(dest, this.guestUserId);
        ParcelUtils.writeToParcel(dest, this.guestAgreed);

        writeCommonDataToParcel(dest);

        ParcelUtils.writeToParcel(dest, this.roomType);
        ParcelUtils.writeToParcel(dest, this.solutionId);
        ParcelUtils.writeToParcel(dest, this.isPreviewing);
        ParcelUtils.writeToParcel(dest, this.index);
        ParcelUtils.writeToParcel(dest, this.vcallStartTS);
        ParcelUtils.writeToParcel(dest, this.cameraOpen);

    }

    public static final Parcelable.Creator<InteractSevenApplyMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public InteractSevenApplyMsgContent createFromParcel(Parcel source) {
            return new InteractSevenApplyMsgContent(source);
        }

        @Override
        public InteractSevenApplyMsgContent[] newArray(int size) {
            return new InteractSevenApplyMsgContent[size];
        }
    };

    /**
     * Decodes encode's output. Defaults: empty strings, guestAgreed -1 (so isHostInvitation is
     * true), 0 for roomType, solution and index, isPreviewing "0", and start_ts 0 through optLong.
     */
    public InteractSevenApplyMsgContent(byte[] data) {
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
            guestAgreed = jsonObject.optInt("guestAgreed", -1);

            readCommonDataFromJson(jsonObject);

            this.roomType = jsonObject.optInt("roomType", 0);
            this.solutionId = jsonObject.optInt("solution", 0);
            this.isPreviewing = jsonObject.optString("isPreviewing", "0");
            this.index = jsonObject.optInt("index", 0);
            this.vcallStartTS = jsonObject.optLong("start_ts");
            // Overwritten only when the key exists, so JSON without cameraOpen decodes with the
            // field initializer's 1.
            if (jsonObject.has("cameraOpen")) {
                this.cameraOpen = jsonObject.optInt("cameraOpen");
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Reads in writeToParcel's order, with the common data between guestAgreed and roomType.
     */
    public InteractSevenApplyMsgContent(Parcel parcel) {
        this.roomId = ParcelUtils.readFromParcel(parcel);
        this.hostUserId = ParcelUtils.readFromParcel(parcel);
        this.hostNickName = ParcelUtils.readFromParcel(parcel);
        this.hostHeadURL = ParcelUtils.readFromParcel(parcel);
        this.guestUserId = ParcelUtils.readFromParcel(parcel);
        this.guestAgreed = ParcelUtils.readIntFromParcel(parcel);

        readCommonDataFromParcel(parcel);

        this.roomType = ParcelUtils.readIntFromParcel(parcel);
        this.solutionId = ParcelUtils.readIntFromParcel(parcel);
        this.isPreviewing = ParcelUtils.readFromParcel(parcel);
        this.index = ParcelUtils.readIntFromParcel(parcel);
        this.vcallStartTS = ParcelUtils.readLongFromParcel(parcel);
        this.cameraOpen = ParcelUtils.readIntFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public double probabilityOfSend(int i) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int i) {
        return 1.0d;
    }
}
