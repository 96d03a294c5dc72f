/*
 * Carries a recommendation message holding a vid and a uid, and converts it both to and from UTF-8
 * JSON bytes and an Android Parcel, which CREATOR rebuilds through the Parcel constructor. Each
 * path handles the inherited common data first and then the two strings, so the write and read
 * orders must stay matched. Both probability overrides return 1 for any argument.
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

@MessageTag(flag = 3, value = "app:livelistplusweight")
public class EatGameRecommendMsgContent extends BaseContent {

    public String vid;
    public String uid;

    /**
     * Builds the JSON with the common data first, then vid and uid. A null field is dropped by
     * JSONObject.put, so it decodes back as "". Any exception yields null instead of bytes.
     */
    @Override
    public byte[] encode() {
        JSONObject msgobj = new JSONObject();
        try {
            writeCommonDataToJson(msgobj);
            msgobj.put("vid", vid);
            msgobj.put("uid", uid);
            return msgobj.toString().getBytes("UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static final Parcelable.Creator<EatGameRecommendMsgContent> CREATOR = new Parcelable.Creator<EatGameRecommendMsgContent>() {
        @Override
        public EatGameRecommendMsgContent createFromParcel(Parcel parcel) {
            return new EatGameRecommendMsgContent(parcel);
        }

        @Override
        public EatGameRecommendMsgContent[] newArray(int private_flag) {
            return new EatGameRecommendMsgContent[private_flag];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public double probabilityOfShow(int userRewardAmount) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int amount) {
        return 1;
    }

    /**
     * The slot order is common data, vid, uid, and the Parcel constructor reads in exactly this
     * order. A field added here must be read there in the same slot, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeCommonDataToParcel(dest);
        ParcelUtils.writeToParcel(dest, vid);
        ParcelUtils.writeToParcel(dest, uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public EatGameRecommendMsgContent(Parcel in) {
        readCommonDataFromParcel(in);
        vid = ParcelUtils.readFromParcel(in);
        uid = ParcelUtils.readFromParcel(in);
    }

    /**
     * A missing vid or uid key decodes to "". If the text is not valid JSON, the exception is
     * swallowed and both fields stay null.
     */
    public EatGameRecommendMsgContent(byte[] data) {
        String jsonData = null;
        try {
            jsonData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) { }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            readCommonDataFromJson(jsonObject);
            vid = jsonObject.optString("vid", "");
            uid = jsonObject.optString("uid", "");
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
