/*
 * Message content holding a uid and a content string, registered under the message tag shown with
 * flag 3. It travels as UTF-8 JSON through the byte-array constructor and encode, and through a
 * Parcel through the Parcel constructor, writeToParcel and CREATOR. Each path handles uid, then
 * content, then the base class's common data, and the parcel reader must keep the writer's order.
 */
package com.app.user.fansTag.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取粉丝牌信息消息
 */
@MessageTag(value = "app:getfanstagmsg", flag = 3)
public class GetFansTagMsgContent extends BaseContent {

    public String uid;
    public String content;

    public GetFansTagMsgContent() {
    }
    /**
     * Missing keys become empty strings through optString, and a JSON failure is caught, leaving
     * both fields null. UTF-8 is a standard charset on every Java platform, so the first catch is
     * not expected to run.
     */
    public GetFansTagMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            uid = jsonObject.optString("uid");
            content = jsonObject.optString("content");
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: uid, content, then common data.
     */
    public GetFansTagMsgContent(Parcel in) {
        uid = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        readCommonDataFromParcel(in);
    }

    /**
     * Returns 1 whatever level is passed in; probabilityOfSend below does the same for the room
     * level.
     */
    @Override
    public double probabilityOfShow(int level) {
        return 1;
    }

    @Override
    public double probabilityOfSend(int roomLevel) {
        return 1;
    }

    /**
     * Writes the same keys the byte-array constructor reads, then the common data; null is
     * returned only if UTF-8 encoding fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("content", content);
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
        String jsonStr = jsonObject.toString();
        try {
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "GetFansTagMsgContent{" +
                "uid='" + uid + '\'' +
                ", content='" + content + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, content);
        writeCommonDataToParcel(dest);
    }

    /**
     * Rebuilds instances through the Parcel constructor, as Android's Parcelable contract requires
     * of a static CREATOR.
     */
    public static final Parcelable.Creator<GetFansTagMsgContent> CREATOR = new Parcelable.Creator<GetFansTagMsgContent>() {

        @Override
        public GetFansTagMsgContent createFromParcel(Parcel source) {
            return new GetFansTagMsgContent(source);
        }

        @Override
        public GetFansTagMsgContent[] newArray(int size) {
            return new GetFansTagMsgContent[size];
        }
    };

}
