/*
 * Carries two int timers, countdown and sleeptime, for a guard buff message, and converts them to
 * and from UTF-8 JSON bytes and an Android Parcel. Both formats put the two ints first and the
 * inherited common data last, and the Parcel constructor reads in that same order. JSON decoding
 * is strict, because both keys must be present for the message to be fully read.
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

@MessageTag(flag = 3, value = "app:guardbuffermsgcontent")
public class GuardBuffMsgContent extends BaseContent {

    public int countdown;
    public int sleeptime;

    /**
     * Reads countdown, then sleeptime, then common data, mirroring writeToParcel. Swapping any
     * step would hand values to the wrong fields.
     */
    public GuardBuffMsgContent(Parcel in) {
        setCountdown(ParcelUtils.readIntFromParcel(in));
        setSleeptime(ParcelUtils.readIntFromParcel(in));
        readCommonDataFromParcel(in);
    }

    /**
     * A JSONException from the puts is swallowed, and the partly filled object is still
     * serialized, so later keys may be missing. Null comes back only when UTF-8 encoding fails.
     */
    @Override
    public byte[] encode() {
        JSONObject msgobj = new JSONObject();
        try {
            msgobj.put("countdown", countdown);
            msgobj.put("sleeptime", sleeptime);
            writeCommonDataToJson(msgobj);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            return msgobj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final Parcelable.Creator<GuardBuffMsgContent> CREATOR = new Parcelable.Creator<GuardBuffMsgContent>() {
        @Override
        public GuardBuffMsgContent createFromParcel(Parcel parcel) {
            return new GuardBuffMsgContent(parcel);
        }

        @Override
        public GuardBuffMsgContent[] newArray(int private_flag) {
            return new GuardBuffMsgContent[private_flag];
        }
    };

    public int getCountdown() {
        return this.countdown;
    }

    public int getSleeptime() {
        return this.sleeptime;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setSleeptime(int sleeptime) {
        this.sleeptime = sleeptime;
    }

    @Override
    public double probabilityOfShow(int userRewardAmount) {
        return 1.0d;
    }

    @Override
    public double probabilityOfSend(int amount) {
        return 1.0d;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, Integer.valueOf(countdown));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(sleeptime));
        writeCommonDataToParcel(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getInt throws when a key is absent, and the calls run in order. For example, if only
     * sleeptime is missing, countdown is set, sleeptime stays 0 and readCommonDataFromJson is
     * skipped.
     */
    public GuardBuffMsgContent(byte[] data) {
        String jsonData = null;
        try {
            jsonData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            setCountdown(jsonObject.getInt("countdown"));
            setSleeptime(jsonObject.getInt("sleeptime"));
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
