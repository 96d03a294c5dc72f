/*
 * Carries a message naming a video, a user, an avatar and an invisible flag, tagged for the IM
 * library under "app:guardstartmsgcontent". It converts between that data and two formats: a UTF-8
 * JSON payload (the byte-array constructor and encode) and an Android Parcel (writeToParcel, the
 * Parcel constructor and CREATOR). Each path first handles the four own fields and then hands the
 * same JSON object or Parcel to the BaseContent helpers for the shared fields. A round trip only
 * works if each reader takes fields in the order its writer puts them.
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

@MessageTag(value = "app:guardstartmsgcontent", flag = 3)
public class GuardStarMsgContent extends BaseContent {

    /**
     * Strings start as "" so a decode that stops early leaves empty text rather than null.
     */
    private String vid = "";
    private String uid = "";
    private String avatar = "";
    /**
     * Has no initializer, so it stays 0 unless a payload or Parcel supplies a value.
     */
    private int invisible;

    /**
     * getString and getInt throw JSONException on a missing or wrongly typed key. The catch only
     * prints the exception, so every setter after the failing key is skipped, and so is
     * readCommonDataFromJson. For example, a payload with vid and uid but no "avatar" leaves
     * avatar as "" and invisible as 0.
     */
    public GuardStarMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setVid(jsonObject.getString("vid"));
            setUid(jsonObject.getString("uid"));
            setAvatar(jsonObject.getString("avatar"));
            setInvisible(jsonObject.getInt("invisible"));
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        // The own keys go in first, then writeCommonDataToJson adds the shared fields to the same
        // object. The byte-array constructor reads the same keys back.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vid", vid);
            jsonObject.put("uid", uid);
            jsonObject.put("avatar", avatar);
            jsonObject.put("invisible", invisible);
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // A null return happens only when the UTF-8 conversion throws.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public double probabilityOfShow(int cacheSize) {return 1d;}

    @Override
    public double probabilityOfSend(int cacheSize) {return 1d;}

    public String getAvatar() {
        return avatar;
    }

    public int getInvisible() {
        return invisible;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        // The result holds vid, uid and avatar only.
        final StringBuilder sb = new StringBuilder("GuardStarMsgContent{");
        sb.append("vid='").append(vid).append('\'');
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order here (vid, uid, avatar, invisible, then the common data) must match the Parcel
     * constructor's read order exactly, or every later field is read from the wrong slot.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.vid);
        ParcelUtils.writeToParcel(dest, this.uid);
        ParcelUtils.writeToParcel(dest, this.avatar);
        ParcelUtils.writeToParcel(dest, this.invisible);
        writeCommonDataToParcel(dest);
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them and passes them through the
     * setters.
     */
    public GuardStarMsgContent(Parcel in) {
        setVid(ParcelUtils.readFromParcel(in));
        setUid(ParcelUtils.readFromParcel(in));
        setAvatar(ParcelUtils.readFromParcel(in));
        setInvisible(ParcelUtils.readIntFromParcel(in));
        readCommonDataFromParcel(in);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<GuardStarMsgContent> CREATOR = new Parcelable.Creator<GuardStarMsgContent>() {
        public GuardStarMsgContent createFromParcel(Parcel source) {
            return new GuardStarMsgContent(source);
        }

        public GuardStarMsgContent[] newArray(int size) {
            return new GuardStarMsgContent[size];
        }
    };
}
