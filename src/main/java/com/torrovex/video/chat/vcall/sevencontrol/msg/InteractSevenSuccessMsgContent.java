/*
 * Message content describing a user who has taken a grid seat: profile data, the seat's index and
 * rectangle, a fixed stream size, camera and mute flags, and a start timestamp. It can be built
 * from a PushTalkItem and a seat index, restored from a Parcel, or decoded from the JSON bytes
 * that encode produces. encode and the byte constructor must agree on key names. writeToParcel and
 * the Parcel constructor must agree on field order.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.os.Parcel;
import android.os.Parcelable;

import text.TextHelper;
import com.torrovex.video.chat.vcall.sevencontrol.PushTalkItem;

import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The value string is the type name the messaging library pairs with this class when it encodes
 * and decodes messages.
 */
@MessageTag(flag = 3, value = "app:interactninesuccesscontent")
public class InteractSevenSuccessMsgContent extends BaseContent {
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<InteractSevenSuccessMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public InteractSevenSuccessMsgContent createFromParcel(Parcel parcel) {
            return new InteractSevenSuccessMsgContent(parcel);
        }

        @Override
        public InteractSevenSuccessMsgContent[] newArray(int i) {
            return new InteractSevenSuccessMsgContent[i];
        }
    };
    /**
     * 1 when the seat's camera is on and 0 when it is off; isCameraOpen keeps the inverse value
     * beside it.
     */
    public int cameraopen;
    public int contribution;
    public int currentExp;
    public String faceUrl;
    public int index;
    /**
     * The four interview values hold the seat's grid rectangle from Beam9DimensUtils.getGridRect
     * when built from a PushTalkItem.
     */
    public double interviewheight;
    public double interviewwidth;
    public double interviewx;
    public double interviewy;
    public int isBroadcaster;
    /**
     * Holds the inverse of cameraopen: 0 when the camera is on and 1 when it is off.
     */
    public int isCameraOpen;
    public int level;
    public int mute;
    public String nickName;
    /**
     * Copied from PushTalkItem.startTs and carried under the JSON key start_ts, which is lowercase
     * unlike the field.
     */
    public long start_TS;
    public double streamheight;
    public double streamwidth;
    public String uid;
    public int verify_type;

    @Override
    public byte[] encode() {
        // Writes every field under its own key, plus BaseContent's common data. A JSONException is
        // swallowed, so whatever was put before it is still encoded.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("uid", this.uid);
            jSONObject.put("nickName", this.nickName);
            jSONObject.put("faceUrl", this.faceUrl);
            jSONObject.put("level", this.level);
            jSONObject.put("contribution", this.contribution);
            jSONObject.put("verify_type", this.verify_type);
            jSONObject.put("currentExp", this.currentExp);
            jSONObject.put("interviewx", this.interviewx);
            jSONObject.put("interviewy", this.interviewy);
            jSONObject.put("interviewwidth", this.interviewwidth);
            jSONObject.put("interviewheight", this.interviewheight);
            jSONObject.put("streamwidth", this.streamwidth);
            jSONObject.put("streamheight", this.streamheight);
            jSONObject.put("index", this.index);
            jSONObject.put("cameraopen", this.cameraopen);
            jSONObject.put("isCameraOpen", this.isCameraOpen);
            jSONObject.put("mute", this.mute);
            jSONObject.put("isBroadcaster", this.isBroadcaster);
            jSONObject.put("start_ts", this.start_TS);
            writeCommonDataToJson(jSONObject);
        } catch (JSONException e) {
            e.getMessage();
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the null return below is not
            // reached in practice.
            return jSONObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public double probabilityOfSend(int i) {
        // Both probability hooks return 1.0 whatever the argument.
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int i) {
        return 1.0d;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, this.uid);
        ParcelUtils.writeToParcel(parcel, this.nickName);
        ParcelUtils.writeToParcel(parcel, this.faceUrl);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.level));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.contribution));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.verify_type));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.currentExp));
        ParcelUtils.writeToParcel(parcel, Double.valueOf(this.interviewx));
        ParcelUtils.writeToParcel(parcel, Double.valueOf(this.interviewy));
        ParcelUtils.writeToParcel(parcel, Double.valueOf(this.interviewwidth));
        ParcelUtils.writeToParcel(parcel, Double.valueOf(this.interviewheight));
        ParcelUtils.writeToParcel(parcel, Double.valueOf(this.streamwidth));
        ParcelUtils.writeToParcel(parcel, Double.valueOf(this.streamheight));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.index));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.cameraopen));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.mute));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.isBroadcaster));
        ParcelUtils.writeToParcel(parcel, Long.valueOf(this.start_TS));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.isCameraOpen));
        writeCommonDataToParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings start empty rather than null, and numeric fields keep Java's zero defaults.
     */
    public InteractSevenSuccessMsgContent() {
        this.uid = "";
        this.nickName = "";
        this.faceUrl = "";
    }

    /**
     * Needs a non-null user whose level, contribution and verifyType are decimal integer strings.
     * Otherwise Integer.parseInt throws NumberFormatException and no instance is built.
     */
    public InteractSevenSuccessMsgContent(PushTalkItem pushTalkItem, int i) {
        this.uid = pushTalkItem.user.uid;
        this.nickName = pushTalkItem.user.nickname;
        this.faceUrl = pushTalkItem.user.face;
        this.level = Integer.parseInt(pushTalkItem.user.level);
        this.contribution = Integer.parseInt(pushTalkItem.user.contribution);
        this.verify_type = Integer.parseInt(pushTalkItem.user.verifyType);
        this.currentExp = (int) pushTalkItem.user.currentExp;
        // The stream size is fixed at 368 by 640, whatever the item holds.
        this.streamwidth = 368.0d;
        this.streamheight = 640.0d;
        this.index = i;
        // getGridRect is called once per coordinate with the same index i, which is also stored as
        // index.
        this.interviewx = (double) Beam9DimensUtils.getGridRect(i).left;
        this.interviewy = (double) Beam9DimensUtils.getGridRect(i).top;
        this.interviewwidth = (double) Beam9DimensUtils.getGridRect(i).width();
        this.interviewheight = (double) Beam9DimensUtils.getGridRect(i).height();
        this.cameraopen = pushTalkItem.cameraOpen ? 1 : 0;
        // Example: cameraOpen true gives cameraopen 1 and isCameraOpen 0; false gives 0 and 1.
        this.isCameraOpen = cameraopen == 1 ? 0 : 1;
        TextHelper.builder("==================111").append(this.isCameraOpen).toString();
        // mute and isBroadcaster are always 0 from this constructor.
        this.mute = 0;
        this.isBroadcaster = 0;
        this.start_TS = pushTalkItem.startTs;
    }

    /**
     * Reads in exactly writeToParcel's order, with isCameraOpen after start_TS, then reads the
     * common data.
     */
    public InteractSevenSuccessMsgContent(Parcel parcel) {
        this.uid = ParcelUtils.readFromParcel(parcel);
        this.nickName = ParcelUtils.readFromParcel(parcel);
        this.faceUrl = ParcelUtils.readFromParcel(parcel);
        this.level = ParcelUtils.readIntFromParcel(parcel);
        this.contribution = ParcelUtils.readIntFromParcel(parcel);
        this.verify_type = ParcelUtils.readIntFromParcel(parcel);
        this.currentExp = ParcelUtils.readIntFromParcel(parcel);
        this.interviewx = ParcelUtils.readDoubleFromParcel(parcel);
        this.interviewy = ParcelUtils.readDoubleFromParcel(parcel);
        this.interviewwidth = ParcelUtils.readDoubleFromParcel(parcel);
        this.interviewheight = ParcelUtils.readDoubleFromParcel(parcel);
        this.streamwidth = ParcelUtils.readDoubleFromParcel(parcel);
        this.streamheight = ParcelUtils.readDoubleFromParcel(parcel);
        this.index = ParcelUtils.readIntFromParcel(parcel);
        this.cameraopen = ParcelUtils.readIntFromParcel(parcel);
        this.mute = ParcelUtils.readIntFromParcel(parcel);
        this.isBroadcaster = ParcelUtils.readIntFromParcel(parcel);
        this.start_TS = ParcelUtils.readLongFromParcel(parcel);
        this.isCameraOpen = ParcelUtils.readIntFromParcel(parcel);
        readCommonDataFromParcel(parcel);
    }

    /**
     * Decodes the JSON that encode produces, and missing keys fall back to defaults. level
     * defaults to 1, and isCameraOpen defaults to 1, the off value that matches cameraopen's
     * default of 0.
     */
    public InteractSevenSuccessMsgContent(byte[] bArr) {
        String str;
        try {
            str = new String(bArr, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
            str = null;
        }
        // If parsing throws a JSONException, any field not yet assigned keeps Java's default. So
        // uid, nickName and faceUrl can stay null, unlike with the no-argument constructor.
        try {
            JSONObject jSONObject = new JSONObject(str);
            String logText = "==================22222" + str;
            this.uid = jSONObject.optString("uid", "");
            this.nickName = jSONObject.optString("nickName", "");
            this.faceUrl = jSONObject.optString("faceUrl", "");
            this.level = jSONObject.optInt("level", 1);
            this.contribution = jSONObject.optInt("contribution", 0);
            this.verify_type = jSONObject.optInt("verify_type", 0);
            this.currentExp = jSONObject.optInt("currentExp", 0);
            this.interviewx = jSONObject.optDouble("interviewx", 0.0d);
            this.interviewy = jSONObject.optDouble("interviewy", 0.0d);
            this.interviewwidth = jSONObject.optDouble("interviewwidth", 0.0d);
            this.interviewheight = jSONObject.optDouble("interviewheight", 0.0d);
            this.streamwidth = jSONObject.optDouble("streamwidth", 0.0d);
            this.streamheight = jSONObject.optDouble("streamheight", 0.0d);
            this.index = jSONObject.optInt("index", 0);
            this.cameraopen = jSONObject.optInt("cameraopen", 0);
            this.isCameraOpen = jSONObject.optInt("isCameraOpen", 1);
            this.mute = jSONObject.optInt("mute", 0);
            this.isBroadcaster = jSONObject.optInt("isBroadcaster", 0);
            // Read under the lowercase key start_ts, matching encode.
            this.start_TS = jSONObject.optLong("start_ts", 0);
            readCommonDataFromJson(jSONObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public String getUid() {
        return this.uid;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getFaceUrl() {
        return this.faceUrl;
    }

    public int getLevel() {
        return this.level;
    }

    public int getContribution() {
        return this.contribution;
    }

    public int getVerifyType() {
        return this.verify_type;
    }

    public int getCurrentExp() {
        return this.currentExp;
    }

    public double getInterviewX() {
        return this.interviewx;
    }

    public double getInterviewY() {
        return this.interviewy;
    }

    public double getInterviewWidth() {
        return this.interviewwidth;
    }

    public double getInterviewHeight() {
        return this.interviewheight;
    }

    public double getStreamWidth() {
        return this.streamwidth;
    }

    public double getStreamHeight() {
        return this.streamheight;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public int getCameraopen() {
        return this.cameraopen;
    }

    /**
     * Does not touch isCameraOpen, so the two flags stay inverse only if both setters are called.
     */
    public void setCameraopen(int i) {
        this.cameraopen = i;
    }

    public int getIsCameraOpen() {
        return this.isCameraOpen;
    }

    /**
     * Likewise leaves cameraopen unchanged.
     */
    public void setIsCameraOpen(int i) {
        this.isCameraOpen = i;
    }

    /**
     * 0 when decoded from JSON that has no start_ts key.
     */
    public long getStart_TS() {
        return this.start_TS;
    }
}
