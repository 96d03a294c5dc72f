/*
 * Holds a reward message payload of type, idx, rand and unlockLevel, and moves it across two
 * channels: UTF-8 JSON bytes for the messaging layer and a Parcel for Android. Each direction
 * writes or reads its own four fields first and then hands the same JSON object or parcel to the
 * base class for its common data. Both probability methods return 1 for every input.
 */
package com.app.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:templetrewardmsgcontent", flag = 3)
public class TempletRewardMsgContent extends BaseContent {

    private String idx;
    private int rand;
    private int type;
    private int unlockLevel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public double probabilityOfSend(int operationType) {
        return 1;
    }

    @Override
    public double probabilityOfShow(int activeType) {
        return 1;
    }

    public TempletRewardMsgContent(int type, String idx, int rand, int unlockLevel) {
        this.type = type;
        this.idx = idx;
        this.rand = rand;
        this.unlockLevel = unlockLevel;
    }


    /**
     * Missing keys fall back to type 0, idx "", rand 1000 and unlockLevel 1. If the bytes are not
     * valid JSON, the exception is swallowed before readCommonDataFromJson runs, so every field
     * keeps its Java default (0 or null) and no common data is read.
     */
    public TempletRewardMsgContent(byte [] txt) {
        String jsonStr = null;

        try {
            jsonStr = new String(txt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject obj = new JSONObject(jsonStr);
            type = obj.optInt("type", 0);
            idx = obj.optString("idx", "");
            rand = obj.optInt("rand", 1000);
            unlockLevel = obj.optInt("unlockLevel", 1);

            // Common data is read from the same object only after the four own fields, mirroring
            // the order encode writes them in.
            readCommonDataFromJson(obj);

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * A JSONException part way through is swallowed, so the bytes returned may hold only the keys
     * put before the failure. The method returns null only when UTF-8 encoding throws.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", getType());
            object.put("idx", getIdx());
            object.put("rand", getRand());
            object.put("unlockLevel", getUnlockLevel());

            writeCommonDataToJson(object);

        } catch (JSONException e){
            e.getMessage();
        }

        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The read order must match writeToParcel exactly (type, idx, rand, unlockLevel, then common
     * data), because a Parcel has no keys and a swapped pair would load the wrong values.
     */
    public TempletRewardMsgContent(Parcel parcel) {
        type = ParcelUtils.readIntFromParcel(parcel);
        idx = ParcelUtils.readFromParcel(parcel);
        rand = ParcelUtils.readIntFromParcel(parcel);
        unlockLevel = ParcelUtils.readIntFromParcel(parcel);
        readCommonDataFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getIdx());
        ParcelUtils.writeToParcel(dest, getRand());
        ParcelUtils.writeToParcel(dest, getUnlockLevel());
        writeCommonDataToParcel(dest);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel, and it routes straight to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<TempletRewardMsgContent> CREATOR = new Parcelable.Creator<TempletRewardMsgContent>() {
        @Override
        public TempletRewardMsgContent createFromParcel(Parcel source) {
            return new TempletRewardMsgContent(source);
        }

        @Override
        public TempletRewardMsgContent[] newArray(int size) {
            return new TempletRewardMsgContent[size];
        }
    };

    public String getIdx() {
        return idx;
    }

    public int getRand() {
        return rand;
    }

    public int getType() {
        return type;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setRand(int rand) {
        this.rand = rand;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

}
