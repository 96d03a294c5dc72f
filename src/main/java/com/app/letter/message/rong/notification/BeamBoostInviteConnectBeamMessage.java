/*
 * Carries five strings for a message registered under its MessageTag: a video id and a live host's
 * url, name, description and uid. It can be built from UTF-8 JSON bytes, from an already-decoded
 * JSON string or from a Parcel. It is written out by encode as UTF-8 JSON or by writeToParcel,
 * both of which append the base class's common data. The two probability methods allow it only at
 * level 0 and below.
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

/**
 * 邀请本地连接Beam通知
 */

@SuppressLint("ParcelCreator")
@MessageTag(value = "live:callConnectBeamMessage",
        flag = 3)
public class BeamBoostInviteConnectBeamMessage
        extends BaseContent {

    private String videoId;
    private String liveHostUrl;
    private String liveHostName;
    private String liveHostDesc;
    private String liveHostUid;

    public BeamBoostInviteConnectBeamMessage() {
        super();
    }

    /**
     * Missing keys become empty strings through optString. If the text is not valid JSON, the
     * constructor throws before any setter runs, so all five fields stay null.
     */
    public BeamBoostInviteConnectBeamMessage(byte[] data) {
        String key = null;
        try {
            key = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JSONObject object;
        try {
            object = new JSONObject(key);
            setVideoId(object.optString("videoId"));
            setLiveHostName(object.optString("liveHostName"));
            setLiveHostUrl(object.optString("liveHostUrl"));
            setLiveHostDesc(object.optString("liveHostDesc"));
            setLiveHostUid(object.optString("liveHostUid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("videoId", videoId);
            jsonObj.put("liveHostUrl", liveHostUrl);
            jsonObj.put("liveHostName", liveHostName);
            jsonObj.put("liveHostDesc", liveHostDesc);
            jsonObj.put("liveHostUid", liveHostUid);
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
        String key = "";
        try {
            key = jsonObj.toString();
            return key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public double probabilityOfShow(int level) {
        // Any positive level gives 0 and zero or a negative level gives 1; for example, level 1
        // returns 0 and level 0 returns 1.
        if (level > 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public double probabilityOfSend(int level) {
        // Same threshold as probabilityOfShow, so the message is shown and sent under the same
        // condition.
        if (level > 0) {
            return 0;
        }
        return 1;
    }

    public String getLiveHostDesc() {
        return liveHostDesc;
    }

    public void setLiveHostDesc(String liveHostDesc) {
        this.liveHostDesc = liveHostDesc;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getLiveHostName() {
        return liveHostName;
    }

    public String getLiveHostUrl() {
        return liveHostUrl;
    }

    public void setLiveHostName(String liveHostName) {
        this.liveHostName = liveHostName;
    }

    public void setLiveHostUrl(String liveHostUrl) {
        this.liveHostUrl = liveHostUrl;
    }

    public String getLiveHostUid() {
        return liveHostUid;
    }

    public void setLiveHostUid(String liveHostUid) {
        this.liveHostUid = liveHostUid;
    }

    @Override
    public String toString() {
        return "BeamBoostInviteConnectBeamMessage{"
                + "videoId='"
                + videoId
                + '\''
                + ", liveHostUrl='"
                + liveHostUrl
                + '\''
                + ", liveHostName='"
                + liveHostName
                + '\''
                + ", liveHostDesc='"
                + liveHostDesc
                + '\''
                + ", liveHostUid='"
                + liveHostUid
                + '\''
                + '}';
    }

    /**
     * Rebuilds instances through the Parcel constructor, which reads only the five strings written
     * first.
     */
    public static final Parcelable.Creator<BeamBoostInviteConnectBeamMessage> CREATOR = new Parcelable.Creator<BeamBoostInviteConnectBeamMessage>() {
        @Override
        public BeamBoostInviteConnectBeamMessage createFromParcel(Parcel source) {
            return new BeamBoostInviteConnectBeamMessage(source);
        }

        @Override
        public BeamBoostInviteConnectBeamMessage[] newArray(int size) {
            return new BeamBoostInviteConnectBeamMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name before the url, unlike the JSON order. The Parcel constructor reads in
        // this same order, so the two must change together. The common data written last is not
        // read back by that constructor.
        ParcelUtils.writeToParcel(dest, videoId);
        ParcelUtils.writeToParcel(dest, liveHostName);
        ParcelUtils.writeToParcel(dest, liveHostUrl);
        ParcelUtils.writeToParcel(dest, liveHostDesc);
        ParcelUtils.writeToParcel(dest, liveHostUid);
        writeCommonDataToParcel(dest);
    }

    public BeamBoostInviteConnectBeamMessage(Parcel read) {
        setVideoId(ParcelUtils.readFromParcel(read));
        setLiveHostName(ParcelUtils.readFromParcel(read));
        setLiveHostUrl(ParcelUtils.readFromParcel(read));
        setLiveHostDesc(ParcelUtils.readFromParcel(read));
        setLiveHostUid(ParcelUtils.readFromParcel(read));
    }

    /**
     * Reads the same keys as the byte-array constructor but takes decoded text and assigns the
     * fields directly. A parse failure leaves all five fields null.
     */
    public BeamBoostInviteConnectBeamMessage(String data) {
        JSONObject object;
        try {
            object = new JSONObject(data);
            videoId = object.optString("videoId");
            liveHostUrl = object.optString("liveHostUrl");
            liveHostName = object.optString("liveHostName");
            liveHostDesc = object.optString("liveHostDesc");
            liveHostUid = object.optString("liveHostUid");
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
