/*
 * Carries a ghost-game start signal as a chat message with an animation type, a remaining time and
 * a total life count. The data travels either as UTF-8 JSON (encode and the byte-array
 * constructor) or through a Parcel (writeToParcel, the Parcel constructor and CREATOR). The base
 * class's common data is added in both forms. Both probability methods return 1.0.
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

@MessageTag(value = "app:ghostgamestartmsg", flag = 3)
public class GhostGameStartMsg extends BaseContent {
    private int mAnimationType;
    private int mLeftTime;
    private int mTotalLife;

    /**
     * Only the animation type and time are set here, so totalLife stays 0 in objects built this
     * way.
     */
    public GhostGameStartMsg(int animationType, int leftTime) {
        this.mAnimationType = animationType;
        this.mLeftTime = leftTime;
    }

    /**
     * The JSON key for the animation type is "animateType", not the field name. The common data is
     * written before totalLife, which has no effect because JSON object keys are unordered.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            object.put("animateType", this.mAnimationType);
            object.put("leftTime", this.mLeftTime);
            writeCommonDataToJson(object);
            object.put("totalLife", this.mTotalLife);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getAnimationType() {
        return this.mAnimationType;
    }

    public int getLeftTime() {
        return this.mLeftTime;
    }

    public int getTotalLife() {
        return this.mTotalLife;
    }

    /**
     * Writes the animation type, left time and total life in this order, then the common data. The
     * Parcel constructor reads in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.mAnimationType));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.mLeftTime));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.mTotalLife));
        writeCommonDataToParcel(parcel);
    }

    /**
     * If the UTF-8 decode failed, str would stay null; that cannot happen in practice because
     * UTF-8 is a required charset. Missing keys become 0 through optInt.
     */
    public GhostGameStartMsg(byte[] protoStr) {
        String str = null;
        try {
            str = new String(protoStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject object = new JSONObject(str);
            this.mAnimationType = object.optInt("animateType");
            this.mLeftTime = object.optInt("leftTime");
            readCommonDataFromJson(object);
            this.mTotalLife = object.optInt("totalLife");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public GhostGameStartMsg(Parcel read) {
        this.mAnimationType = ParcelUtils.readIntFromParcel(read);
        this.mLeftTime = ParcelUtils.readIntFromParcel(read);
        this.mTotalLife = ParcelUtils.readIntFromParcel(read);
        readCommonDataFromParcel(read);
    }

    public static final Parcelable.Creator<GhostGameStartMsg> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new GhostGameStartMsg(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new GhostGameStartMsg[size];
        }
    };

    @Override
    public double probabilityOfSend(int count) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int count) {
        return 1.0d;
    }
}
