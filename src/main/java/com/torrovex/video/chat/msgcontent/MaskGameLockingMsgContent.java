/*
 * Carries a mask-game lock notice as message content: a host id, a mask id and a remaining time.
 * The content converts to and from UTF-8 JSON bytes and a Parcel. Only these three values travel
 * in either form; no base-class common data is read or written here. The Parcel constructor reads
 * hostId, maskId and leftTime in the order writeToParcel writes them.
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

@MessageTag(value = "app:halloween2lockmsgcontent", flag = 3)
public class MaskGameLockingMsgContent extends BaseContent {
    private String hostId;
    private int maskId;
    private int leftTime;

    /**
     * Leaves hostId null and both ints at 0.
     */
    public MaskGameLockingMsgContent() {
    }

    /**
     * Reads hostId, maskId, then leftTime, matching writeToParcel.
     */
    public MaskGameLockingMsgContent(Parcel parcel) {
        setHostId(ParcelUtils.readFromParcel(parcel));
        setMaskId(ParcelUtils.readIntFromParcel(parcel));
        setleftTime(ParcelUtils.readIntFromParcel(parcel));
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
     * Reads hostId, maskId and leftTime. A missing hostId becomes an empty string, and a missing
     * or non-numeric int becomes 0. A JSONException leaves the defaults in place.
     */
    public MaskGameLockingMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setHostId(jsonObj.optString("hostId"));
            setMaskId(jsonObj.optInt("maskId"));
            setleftTime(jsonObj.optInt("leftTime"));
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("hostId", hostId);
            jsonObj.put("maskId", maskId);
            jsonObj.put("leftTime", leftTime);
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
        // Keep this in step with the Parcel constructor: hostId, maskId, leftTime.
        ParcelUtils.writeToParcel(dest, this.getHostId());
        ParcelUtils.writeToParcel(dest, this.getMaskId());
        ParcelUtils.writeToParcel(dest, this.getleftTime());
    }

    /**
     * Lets Android rebuild the content through the Parcel constructor.
     */
    public static final Parcelable.Creator<MaskGameLockingMsgContent> CREATOR= new Parcelable.Creator() {
        public MaskGameLockingMsgContent createFromParcel(Parcel in) {
            return new MaskGameLockingMsgContent(in);
        }

        public MaskGameLockingMsgContent[] newArray(int size) {
            return new MaskGameLockingMsgContent[size];
        }
    };

    // getter and setter

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public int getMaskId() {
        return maskId;
    }

    public void setMaskId(int maskId) {
        this.maskId = maskId;
    }

    public int getleftTime() {
        return leftTime;
    }

    public void setleftTime(int time) {
        this.leftTime = time;
    }
}
