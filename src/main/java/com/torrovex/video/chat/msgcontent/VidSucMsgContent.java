/*
 * Describes a short-video notice as a chat message content that converts to and from UTF-8 JSON
 * bytes and Parcels. It holds a feed id, a video id, cover and play URLs, and a type. The JSON
 * keys differ from the field names: coverUrl travels as "url", playUrl as "video_source" and
 * feedId as "feed_id". Show and send probabilities are 1 for every scene.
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

@MessageTag(flag = 3, value = "app:short_video_success_notify")
public class VidSucMsgContent extends BaseContent {

    /**
     * All five fields start as empty strings, so an object made by the no-argument constructor
     * encodes every key with "" instead of dropping it.
     */
    public String feedId = "";
    public String vid = "";
    public String coverUrl = "";
    public String playUrl = "";
    public String type = "";

    public VidSucMsgContent(Parcel in) {
        // The read order must mirror writeToParcel: feedId, vid, coverUrl, playUrl, type, then
        // common data.
        feedId = ParcelUtils.readFromParcel(in);
        vid = ParcelUtils.readFromParcel(in);
        coverUrl = ParcelUtils.readFromParcel(in);
        playUrl = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
        readCommonDataFromParcel(in);
    }

    /**
     * Uses the raw Creator type, so createFromParcel and newArray are declared with Object return
     * types.
     */
    public static final Parcelable.Creator<VidSucMsgContent> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return new VidSucMsgContent(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new VidSucMsgContent[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public double probabilityOfShow(int scene) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int scene) {
        return 1;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("feed_id", feedId);
            jsonObject.put("vid", vid);
            jsonObject.put("url", coverUrl);
            jsonObject.put("video_source", playUrl);
            jsonObject.put("type", type);

            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            // On failure, the keys already put are kept and still encoded below.
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 is reported unsupported.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, feedId);
        ParcelUtils.writeToParcel(dest, vid);
        ParcelUtils.writeToParcel(dest, coverUrl);
        ParcelUtils.writeToParcel(dest, playUrl);
        ParcelUtils.writeToParcel(dest, type);
        writeCommonDataToParcel(dest);
    }

    public VidSucMsgContent() {
    }

    public VidSucMsgContent(byte[] data) {
        String strJson = null;
        try {
            strJson = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(strJson);
            // optString gives "" for absent keys, so decoded fields are never null. Common data is
            // read after the specific fields.
            this.feedId = jsonObject.optString("feed_id");
            this.vid = jsonObject.optString("vid");
            this.coverUrl = jsonObject.optString("url");
            this.playUrl = jsonObject.optString("video_source");
            this.type = jsonObject.optString("type");
            this.readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
