/*
 * Holds a team-battle match notification made of an integer type and an invite id, and moves it
 * between UTF-8 JSON bytes, a JSON string and an Android Parcel. encode() writes type, inviteid
 * and then the base class's common data, while the byte[] and String constructors read back type
 * and inviteid. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read by position.
 */
package com.app.letter.message.rong.notification;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "live:teambattlematch", flag = 3)
@SuppressLint("ParcelCreator")
public class BrabeZaBattleMatchMessage extends BaseContent {

    private int type;
    private String inviteid;

    /**
     * Returns 1.0 when count is zero or negative and 0 for any positive count, so count 0 gives
     * 1.0 and count 1 gives 0. probabilityOfShow below uses the same rule.
     */
    @Override
    public double probabilityOfSend(int count) {
        if (count > 0) {
            return 0;
        }
        return 1.0f;
    }

    @Override
    public double probabilityOfShow(int count) {
        if (count > 0) {
            return 0;
        }
        return 1.0f;
    }

    /**
     * The keys written here must match the ones the decoding constructors read. Null is returned
     * only when the UTF-8 conversion throws.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", getType());
            jsonObj.put("inviteid", getInviteid());
            writeCommonDataToJson(jsonObj);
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

    public BrabeZaBattleMatchMessage(){}

    public String getInviteid() {
        return inviteid;
    }

    public int getType() {
        return type;
    }

    public void setInviteid(String inviteid) {
        this.inviteid = inviteid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BrabeZaBattleMatchMessage{" +
                "type=" + type +
                ", inviteid='" + inviteid + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, inviteid, common data, and the Parcel constructor reads in exactly
        // this order. A new field must go in at the same position in both.
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getInviteid());
        writeCommonDataToParcel(dest);
    }

    public BrabeZaBattleMatchMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optInt and optString fall back to 0 and an empty string when a key is absent, so a
            // partial payload still yields an object.
            setType(jsonObj.optInt("type"));
            setInviteid(jsonObj.optString("inviteid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public BrabeZaBattleMatchMessage(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setType(jsonObj.optInt("type"));
            setInviteid(jsonObj.optString("inviteid"));
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public BrabeZaBattleMatchMessage(Parcel in) {
        setType(ParcelUtils.readIntFromParcel(in));
        setInviteid(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);
    }

    /**
     * Lets Android rebuild instances by delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<BrabeZaBattleMatchMessage> CREATOR = new Parcelable.Creator() {

        @Override
        public BrabeZaBattleMatchMessage createFromParcel(Parcel source) {
            return new BrabeZaBattleMatchMessage(source);
        }

        @Override
        public BrabeZaBattleMatchMessage[] newArray(int size) {
            return new BrabeZaBattleMatchMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
