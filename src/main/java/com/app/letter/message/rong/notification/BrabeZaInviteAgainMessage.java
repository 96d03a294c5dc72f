/*
 * Holds a team-battle re-invite made of an integer action and the strings ruid, suid and sname,
 * and moves it between UTF-8 JSON bytes, a JSON string and an Android Parcel. The fields are
 * public and also have getters and setters, so callers may assign them directly. encode() writes
 * the four fields plus the base class's common data. writeToParcel and the Parcel constructor
 * share the order action, ruid, suid, sname, common data.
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

@MessageTag(value = "live:teambattleinviteagain", flag = 3)
@SuppressLint("ParcelCreator")
public class BrabeZaInviteAgainMessage extends BaseContent {

    public int action;
    public String ruid;
    public String sname;
    public String suid;

    /**
     * Returns 1.0 only when count is zero or negative and 0 otherwise, so count 0 gives 1.0 and
     * count 2 gives 0. probabilityOfShow below uses the same rule.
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
     * The keys action, ruid, suid and sname must match the keys the byte[] and String constructors
     * read. Null is returned only when the UTF-8 conversion throws.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", getAction());
            jsonObj.put("ruid", getRuid());
            jsonObj.put("suid", getSuid());
            jsonObj.put("sname", getSname());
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

    public BrabeZaInviteAgainMessage(){}

    public int getAction() {
        return action;
    }

    public String getRuid() {
        return ruid;
    }

    public String getSname() {
        return sname;
    }

    public String getSuid() {
        return suid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    /**
     * ruid is written before suid here, unlike their declaration order. The Parcel constructor
     * follows this write order, and that is the order positional reads depend on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getAction());
        ParcelUtils.writeToParcel(dest, getRuid());
        ParcelUtils.writeToParcel(dest, getSuid());
        ParcelUtils.writeToParcel(dest, getSname());
        writeCommonDataToParcel(dest);
    }

    /**
     * A payload of only an action of 2 yields action 2 and empty strings for ruid, suid and sname,
     * because optString defaults to an empty string for absent keys.
     */
    public BrabeZaInviteAgainMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setAction(jsonObj.optInt("action"));
            setRuid(jsonObj.optString("ruid"));
            setSuid(jsonObj.optString("suid"));
            setSname(jsonObj.optString("sname"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public BrabeZaInviteAgainMessage(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setAction(jsonObj.optInt("action"));
            setRuid(jsonObj.optString("ruid"));
            setSuid(jsonObj.optString("suid"));
            setSname(jsonObj.optString("sname"));
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Mirrors writeToParcel: one int, three strings in the same order, then the common data.
     */
    public BrabeZaInviteAgainMessage(Parcel in) {
        setAction(ParcelUtils.readIntFromParcel(in));
        setRuid(ParcelUtils.readFromParcel(in));
        setSuid(ParcelUtils.readFromParcel(in));
        setSname(ParcelUtils.readFromParcel(in));
        readCommonDataFromParcel(in);
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor, and sizes arrays for
     * Android.
     */
    public static final Parcelable.Creator<BrabeZaInviteAgainMessage> CREATOR = new Parcelable.Creator() {

        @Override
        public BrabeZaInviteAgainMessage createFromParcel(Parcel source) {
            return new BrabeZaInviteAgainMessage(source);
        }

        @Override
        public BrabeZaInviteAgainMessage[] newArray(int size) {
            return new BrabeZaInviteAgainMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
