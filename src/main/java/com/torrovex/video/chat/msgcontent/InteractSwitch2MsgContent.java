/*
 * Carries an integer interact code as a message payload, held in two fields. interact2 keeps the
 * code exactly as given. interact may be cleared to 0 by the int constructor. solutionId reads
 * interact2 and falls back to interact only when interact2 is negative. Both JSON and Parcel round
 * trips carry both fields. The Parcel form places the common base data between them.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:interactswitch2msgcontent", flag = 3)
public class InteractSwitch2MsgContent extends BaseContent {

    public static final Creator<InteractSwitch2MsgContent> CREATOR = new Creator<InteractSwitch2MsgContent>() {
        public InteractSwitch2MsgContent createFromParcel(Parcel parcel) {
            return new InteractSwitch2MsgContent(parcel);
        }

        public InteractSwitch2MsgContent[] newArray(int size) {
            return new InteractSwitch2MsgContent[size];
        }
    };

    private int interact;
    /**
     * -1 marks interact2 as unset. solutionId treats any negative value the same way.
     */
    private int interact2 = -1;

    /**
     * Stores the raw code in interact2 but clears interact to 0 for the six listed codes. For
     * example, 64 gives interact 0 and interact2 64, so solutionId returns 64 while the payload's
     * interact key carries 0.
     */
    public InteractSwitch2MsgContent(int itr) {
        interact = itr;
        interact2 = itr;

        if (interact == 16 || interact == 64 || interact == 128 || interact == 1024 || interact == 2048 ||interact == 524288) {
            interact = 0;
        }
    }


    public int solutionId() {
        return interact2 < 0 ? interact : interact2;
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
     * The order is interact, then common data, then interact2. The Parcel constructor reads in the
     * same order, so interact2 cannot be moved without changing both methods.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, this.interact);
        writeCommonDataToParcel(parcel);
        ParcelUtils.writeToParcel(parcel, this.interact2);
    }

    /**
     * When interact2 is present and non-negative, it overwrites interact, so the zeroing done by
     * the int constructor does not survive decoding. When interact2 is absent, it copies interact
     * instead. For example, {"interact":0,"interact2":64} leaves both fields at 64. Malformed JSON
     * is caught and leaves interact 0 and interact2 -1.
     */
    public InteractSwitch2MsgContent(byte[] data) {
        String decodeData = null;
        try {
            decodeData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject ex = new JSONObject(decodeData);
            this.interact = ex.optInt("interact", 0);
            this.interact2 = ex.optInt("interact2", -1);
            if (interact2 >= 0) {
                this.interact = this.interact2;
            } else {
                interact2 = interact;
            }
            readCommonDataFromJson(ex);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    public InteractSwitch2MsgContent(Parcel parcel) {
        this.interact = ParcelUtils.readIntFromParcel(parcel);
        readCommonDataFromParcel(parcel);
        this.interact2 = ParcelUtils.readIntFromParcel(parcel);
    }

    public byte[] encode() {
        JSONObject rslt = new JSONObject();

        try {
            rslt.put("interact", this.interact);
            rslt.put("interact2", this.interact2);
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
}
