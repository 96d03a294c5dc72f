/*
 * Carries an invite-new-user event with four string fields, vid, uid, uname and uface, and moves
 * them between JSON bytes, a JSON string and a Parcel. encode puts the four keys plus the common
 * data from BaseContent into one JSON object and returns its UTF-8 bytes. The byte[] and String
 * constructors read the four keys back. The Parcel path writes uid, vid, uname, uface and then the
 * common data, and the Parcel constructor reads them in that same order. The probability methods
 * allow sending and showing only when channelType is zero or below.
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

@SuppressLint("ParcelCreator")
@MessageTag(value = "app:invitenewusermsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class InviteNewUserEventMessage extends BaseContent {

    private String vid;
    private String uid;
    private String uname;
    private String uface;

    public static final Parcelable.Creator<InviteNewUserEventMessage> CREATOR = new Parcelable.Creator<InviteNewUserEventMessage>() {
        @Override
        public InviteNewUserEventMessage createFromParcel(Parcel source) {
            return new InviteNewUserEventMessage(source);
        }

        @Override
        public InviteNewUserEventMessage[] newArray(int size) {
            return new InviteNewUserEventMessage[size];
        }
    };

    @Override
    public double probabilityOfSend(int channelType) {
        // For example, channelType 0 or -1 returns 1.0, while 1 or 5 returns 0.0.
        if(channelType > 0){
            return 0d;
        }

        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int channelType) {
        // This uses the same rule as probabilityOfSend: any positive channel type gets probability
        // 0.
        if(channelType > 0){
            return 0d;
        }

        return 1.0d;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("vid", vid);
            jsonObj.put("uid", uid);
            jsonObj.put("uname", uname);
            jsonObj.put("uface", uface);

            // The common data is added to the same object after the four keys.
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        // After a JSONException above, execution still reaches this line, so the bytes hold
        // whatever keys were put before the failure.
        String jsonStr = jsonObj.toString();
        try {
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is uid, vid, uname, uface, which differs from the JSON order. The
        // Parcel constructor reads in this same order.
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, vid);
        ParcelUtils.writeToParcel(dest, uname);
        ParcelUtils.writeToParcel(dest, uface);

        writeCommonDataToParcel(dest);
    }

    public InviteNewUserEventMessage(Parcel in) {
        setUid(ParcelUtils.readFromParcel(in));
        setVid(ParcelUtils.readFromParcel(in));
        setUname(ParcelUtils.readFromParcel(in));
        setUface(ParcelUtils.readFromParcel(in));

        // The common data follows the four strings, mirroring writeToParcel.
        readCommonDataFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public InviteNewUserEventMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // optString returns an empty string for a missing key, so absent fields become ""
            // rather than null.
            setUid(jsonObj.optString("uid"));
            setVid(jsonObj.optString("vid"));
            setUname(jsonObj.optString("uname"));
            setUface(jsonObj.optString("uface"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public InviteNewUserEventMessage(String data) {


        try {
            // Fields are assigned directly rather than through setters. A parse error here leaves
            // all four fields null.
            JSONObject jsonObj = new JSONObject(data);

            uid = jsonObj.optString("uid");
            vid = jsonObj.optString("vid");
            uname = jsonObj.optString("uname");
            uface = jsonObj.optString("uface");

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUface() {
        return uface;
    }

    public void setUface(String uface) {
        this.uface = uface;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
