/*
 * Carries a single on/off flag as a message payload. JSON goes through encode and the byte[]
 * constructor, and Parcel goes through writeToParcel and the Parcel constructor. isSwitchOn
 * exposes the flag. Show and send probabilities are fixed at 1.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:interactswitchmsgcontent", flag = 3)
public class InteractSwitchMsgContent extends BaseContent {

    public static final Creator<InteractSwitchMsgContent> CREATOR = new Creator<InteractSwitchMsgContent>() {
        public InteractSwitchMsgContent createFromParcel(Parcel parcel) {
            return new InteractSwitchMsgContent(parcel);
        }

        public InteractSwitchMsgContent[] newArray(int size) {
            return new InteractSwitchMsgContent[size];
        }
    };

    private boolean interactFunctionOn;

    public InteractSwitchMsgContent(boolean on) {
        interactFunctionOn = on;
    }

    @Override
    public double probabilityOfShow(int level) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int level) {
        return 1;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The boolean is written as the int 1 or 0. The Parcel constructor maps any nonzero int back
     * to true. The common data follows the flag, in the same position on both sides.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, interactFunctionOn ? 1 : 0);
        writeCommonDataToParcel(parcel);
    }

    /**
     * A missing interactFunctionOn key decodes as off. On malformed JSON the exception is caught,
     * the flag keeps its default false, and the common data is not read.
     */
    public InteractSwitchMsgContent(byte[] data) {
        String decodeData = null;
        try {
            decodeData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject ex = new JSONObject(decodeData);
            this.interactFunctionOn = ex.optBoolean("interactFunctionOn", false);
            readCommonDataFromJson(ex);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    public InteractSwitchMsgContent(Parcel parcel) {
        interactFunctionOn = ParcelUtils.readIntFromParcel(parcel) != 0;
        readCommonDataFromParcel(parcel);
    }

    /**
     * The key written here must match the one the byte[] constructor reads, or a flag sent as on
     * arrives as off. Returns null only if UTF-8 encoding is unsupported.
     */
    public byte[] encode() {
        JSONObject rslt = new JSONObject();

        try {
            rslt.put("interactFunctionOn", this.interactFunctionOn);
            writeCommonDataToJson(rslt);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return rslt.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSwitchOn() {
        return interactFunctionOn;
    }
}
