/*
 * Carries a forbid notice as an IM message payload with six public fields that callers read and
 * set directly. It follows the same JSON and Parcel round trip as the other BaseContent payloads,
 * with this class's fields written first and the common data after. The JSON keys are lowercase
 * names that differ from the field names. msgtype, forbidcontent and uid are required when
 * parsing, and the other keys fall back to empty or zero.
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

@MessageTag(flag = 3, value = "app:globalforbidmsgcontent")
public class GlobalForbidMsgContent  extends BaseContent {

    public int sMsgType;
    public String sForbidContent;
    public String uId;
    public String sNickName;
    public String sVideoId;
    public int sInterval;

    public static final Parcelable.Creator<GlobalForbidMsgContent> CREATOR = new Parcelable.Creator<GlobalForbidMsgContent>() {
        public GlobalForbidMsgContent createFromParcel(Parcel parcel) {
            return new GlobalForbidMsgContent(parcel);
        }

        public GlobalForbidMsgContent[] newArray(int size) {
            return new GlobalForbidMsgContent[size];
        }
    };


    public int describeContents() {
        return 0;
    }

    /**
     * Order here (int, three strings, one more string, int, common data) must match the Parcel
     * constructor field for field.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, this.sMsgType);
        ParcelUtils.writeToParcel(parcel, this.sForbidContent);
        ParcelUtils.writeToParcel(parcel, this.uId);
        ParcelUtils.writeToParcel(parcel, this.sNickName);
        ParcelUtils.writeToParcel(parcel, this.sVideoId);
        ParcelUtils.writeToParcel(parcel, this.sInterval);
        this.writeCommonDataToParcel(parcel);
    }

    /**
     * Sending-side constructor; it fills only the six own fields and sets none of the common data.
     */
    public GlobalForbidMsgContent(int msgtype, String forbidcontent, String uid, String nickname, String videoid, int interval) {
        this.sMsgType = msgtype;
        this.sForbidContent = forbidcontent;
        this.uId = uid;
        this.sNickName = nickname;
        this.sVideoId = videoid;
        this.sInterval = interval;
    }

    public double probabilityOfSend(int AppVersion) {
        return 1.0f;
    }

    public double probabilityOfShow(int AppVersion) {
        return 1.0f;
    }

    /**
     * A missing msgtype, forbidcontent or uid throws inside the try; the catch then leaves the
     * remaining fields at null or 0 and skips the common data.
     */
    public GlobalForbidMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.sMsgType = jsonObj.getInt("msgtype");
            this.sForbidContent = jsonObj.getString("forbidcontent");
            this.uId = jsonObj.getString("uid");
            // optString gives an empty string, not null, when the key is absent; interval falls
            // back to 0 explicitly.
            this.sNickName = jsonObj.optString("nickname");
            this.sVideoId = jsonObj.optString("videoid");
            this.sInterval = jsonObj.optInt("interval", 0);
            this.readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    /**
     * A null forbidcontent, uid, nickname or videoid is dropped from the JSON by put, and decoding
     * then requires only the three required keys.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("msgtype", this.sMsgType);
            jsonObj.put("forbidcontent", this.sForbidContent);
            jsonObj.put("uid", this.uId);
            jsonObj.put("nickname", this.sNickName);
            jsonObj.put("videoid", this.sVideoId);
            jsonObj.put("interval", this.sInterval);
            this.writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mirrors writeToParcel's order exactly; reading a different layout would shift every later
     * value.
     */
    public GlobalForbidMsgContent(Parcel parcel) {
        this.sMsgType = ParcelUtils.readIntFromParcel(parcel);
        this.sForbidContent = ParcelUtils.readFromParcel(parcel);
        this.uId = ParcelUtils.readFromParcel(parcel);
        this.sNickName = ParcelUtils.readFromParcel(parcel);
        this.sVideoId = ParcelUtils.readFromParcel(parcel);
        this.sInterval = ParcelUtils.readIntFromParcel(parcel);
        this.readCommonDataFromParcel(parcel);
    }
}
