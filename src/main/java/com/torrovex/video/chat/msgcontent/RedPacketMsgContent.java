/*
 * Carries a red-packet message tagged "app:redpacketmsgcontent": a packet id, an effect, the
 * sending user's id, nickname and logo URL, and a permill value. It converts to and from UTF-8
 * JSON bytes and a Parcel. The JSON keys are the field names themselves. writeToParcel and the
 * Parcel constructor share one field order, and both JSON and Parcel paths end with the base
 * class's common data. Both probability methods return 1.0 for every chattype, so the message is
 * never thinned out or hidden.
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

@MessageTag(value = "app:redpacketmsgcontent", flag = 3)
public class RedPacketMsgContent extends BaseContent {
    // 红包ID
    private String packetId;
    // 该红包对应的特效
    private int effect;
    private String mUserId;
    private String mUserNickname;
    private String mUserLogoUrl;
    private int mPermill;

    /**
     * Missing string keys read as "" and a missing effect reads as 0. A missing mPermill reads as
     * 1000 instead of 0. A JSONException is swallowed and leaves the unset fields at null or 0.
     */
    public RedPacketMsgContent(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            setPacketId(jsonObj.optString("packetId", ""));
            setEffect(jsonObj.optInt("effect"));
            setmUserId(jsonObj.optString("mUserId", ""));
            setmUserNickname(jsonObj.optString("mUserNickname", ""));
            setmUserLogoUrl(jsonObj.optString("mUserLogoUrl", ""));
            // The 1000 fallback applies only when the key is absent or not a number; an explicit 0
            // in the payload is kept.
            setmPermill(jsonObj.optInt("mPermill", 1000));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    /**
     * The order must mirror writeToParcel: packetId, effect, user id, nickname, logo URL, permill,
     * then the common data.
     */
    public RedPacketMsgContent(Parcel data) {
        setPacketId(ParcelUtils.readFromParcel(data));
        setEffect(ParcelUtils.readIntFromParcel(data));
        setmUserId(ParcelUtils.readFromParcel(data));
        setmUserNickname(ParcelUtils.readFromParcel(data));
        setmUserLogoUrl(ParcelUtils.readFromParcel(data));
        setmPermill(ParcelUtils.readIntFromParcel(data));
        readCommonDataFromParcel(data);
    }

    @Override
    public byte[] encode() { //对消息进行编码, 比如生成json格式数据等
        JSONObject jsonObject = new JSONObject();

        try {
            // The keys keep the fields' "m" prefix (mUserId and so on), and the byte[] constructor
            // must read them back spelled the same way.
            jsonObject.put("packetId", getPacketId());
            jsonObject.put("effect", getEffect());
            jsonObject.put("mUserId", getmUserId());
            jsonObject.put("mUserNickname", getmUserNickname());
            jsonObject.put("mUserLogoUrl", getmUserLogoUrl());
            jsonObject.put("mPermill", getmPermill());
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final Parcelable.Creator<RedPacketMsgContent> CREATOR = new Parcelable.Creator() {
        public RedPacketMsgContent createFromParcel(Parcel source) {
            return new RedPacketMsgContent(source);
        }

        public RedPacketMsgContent[] newArray(int size) {
            return new RedPacketMsgContent[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes through the getters in the order the Parcel constructor reads. effect and permill go
     * through the int overload.
     */
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, getPacketId());
        ParcelUtils.writeToParcel(dest, getEffect());
        ParcelUtils.writeToParcel(dest, getmUserId());
        ParcelUtils.writeToParcel(dest, getmUserNickname());
        ParcelUtils.writeToParcel(dest, getmUserLogoUrl());
        ParcelUtils.writeToParcel(dest, getmPermill());
        writeCommonDataToParcel(dest);
    }

    /**
     * @return the packetId
     */
    public String getPacketId() {
        return packetId;
    }

    /**
     * @param packetId the packetId to set
     */
    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    /**
     * @return the effect
     */
    public int getEffect() {
        return effect;
    }

    /**
     * @param effect the effect to set
     */
    public void setEffect(int effect) {
        this.effect = effect;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserNickname() {
        return mUserNickname;
    }

    public void setmUserNickname(String mUserNickname) {
        this.mUserNickname = mUserNickname;
    }

    public String getmUserLogoUrl() {
        return mUserLogoUrl;
    }

    public void setmUserLogoUrl(String mUserLogoUrl) {
        this.mUserLogoUrl = mUserLogoUrl;
    }

    public int getmPermill() {
        return mPermill;
    }

    public void setmPermill(int mPermill) {
        this.mPermill = mPermill;
    }

    /**
     * Returns 1.0 whatever chattype is passed.
     */
    @Override
    public double probabilityOfSend(int chattype) {

        return 1.0;
    }

    /**
     * Returns 1.0 whatever chattype is passed, so the message is shown in every chat type.
     */
    @Override
    public double probabilityOfShow(int chattype) {
        return 1.0;
    }
}
