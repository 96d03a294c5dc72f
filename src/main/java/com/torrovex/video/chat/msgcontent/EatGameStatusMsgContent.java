/*
 * Carries a game status message for a vid, with status meant to hold STATUS_START or STATUS_OVER.
 * It converts the message to and from UTF-8 JSON bytes and an Android Parcel. Both formats put the
 * inherited common data first, then vid and status, and each reader follows its writer's order.
 * The score field lives only on the instance: neither encode nor writeToParcel includes it, so a
 * decoded or unparcelled copy has a null score.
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

@MessageTag(flag = 3, value = "app:livegameeatstatus")
public class EatGameStatusMsgContent extends BaseContent {

    public static final int STATUS_START = 1;
    public static final int STATUS_OVER = 2;

    public String vid;
    public int status;
    public String score;

    public EatGameStatusMsgContent() {}

    /**
     * Writes the common data, then vid and the int status. A null vid is dropped by
     * JSONObject.put. Returns null if anything throws.
     */
    @Override
    public byte[] encode() {
        JSONObject msgobj = new JSONObject();
        try {
            writeCommonDataToJson(msgobj);
            msgobj.put("vid", vid);
            msgobj.put("status", status);
            return msgobj.toString().getBytes("UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static final Parcelable.Creator<EatGameStatusMsgContent> CREATOR = new Parcelable.Creator<EatGameStatusMsgContent>() {
        @Override
        public EatGameStatusMsgContent createFromParcel(Parcel parcel) {
            return new EatGameStatusMsgContent(parcel);
        }

        @Override
        public EatGameStatusMsgContent[] newArray(int private_flag) {
            return new EatGameStatusMsgContent[private_flag];
        }
    };

    public int getStatus() {
        return status;
    }

    public String getVid() {
        return vid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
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
     * The slot order of common data, vid, status matches the Parcel constructor below, which reads
     * status back with readIntFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeCommonDataToParcel(dest);
        ParcelUtils.writeToParcel(dest, vid);
        ParcelUtils.writeToParcel(dest, status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public EatGameStatusMsgContent(Parcel in) {
        readCommonDataFromParcel(in);
        vid = ParcelUtils.readFromParcel(in);
        status = ParcelUtils.readIntFromParcel(in);
    }

    /**
     * A missing status decodes to 0, which is neither STATUS_START nor STATUS_OVER, and a missing
     * vid becomes "". Malformed JSON is swallowed, leaving vid null and status 0.
     */
    public EatGameStatusMsgContent(byte[] data) {
        String jsonData = null;
        try {
            jsonData = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) { }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            readCommonDataFromJson(jsonObject);
            vid = jsonObject.optString("vid", "");
            status = jsonObject.optInt("status", 0);
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
