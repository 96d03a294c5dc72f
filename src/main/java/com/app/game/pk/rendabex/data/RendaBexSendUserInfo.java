/*
 * Holds a sender's display name and avatar, four image URLs and the receiving uid, and converts
 * them to and from JSON and across a Parcel. fromJson and toJson share the same snake_case keys.
 * The parcel methods write and read the seven strings in one fixed order.
 */
package com.app.game.pk.rendabex.data;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RendaBexSendUserInfo implements Parcelable {


    public String fromUname;//用户昵称
    public String fromLogo;//用户头像
    public String topUrl;
    public String midUrl;
    public String bottomUrl;
    public String starUrl;
    public String toUid;//接收方的uid

    /**
     * Returns null only for a null argument; missing keys become empty strings through optString,
     * so fields read from JSON are never null.
     */
    public static RendaBexSendUserInfo fromJson(JSONObject jsonObject) {
        RendaBexSendUserInfo userInfo = null;
        if (jsonObject != null) {
            userInfo = new RendaBexSendUserInfo();
            userInfo.fromUname = jsonObject.optString("from_uname");
            userInfo.fromLogo = jsonObject.optString("from_logo");
            userInfo.topUrl = jsonObject.optString("top_url");
            userInfo.midUrl = jsonObject.optString("mid_url");
            userInfo.bottomUrl = jsonObject.optString("bottom_url");
            userInfo.starUrl = jsonObject.optString("star_url");
            userInfo.toUid = jsonObject.optString("to_uid");
        }
        return userInfo;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null fields, and put with a null toUid removes to_uid, so null fields
            // are left out of the output. On JSONException the stack trace is printed and the
            // partly filled object is still returned.
            jsonObject.putOpt("from_uname", fromUname)
                    .putOpt("from_logo", fromLogo)
                    .putOpt("top_url", topUrl)
                    .putOpt("mid_url", midUrl)
                    .putOpt("bottom_url", bottomUrl)
                    .putOpt("star_url", starUrl)
                    .put("to_uid", toUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "RendaBexSendUserInfo{" +
                "from_uname='" + fromUname + '\'' +
                ", from_logo='" + fromLogo + '\'' +
                ", top_url='" + topUrl + '\'' +
                ", mid_url='" + midUrl + '\'' +
                ", bottom_url='" + bottomUrl + '\'' +
                ", star_url='" + starUrl + '\'' +
                ", to_uid='" + toUid + '\'' +
                '}';
    }

    public RendaBexSendUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RendaBexSendUserInfo> CREATOR = new Parcelable.Creator() {
        public RendaBexSendUserInfo createFromParcel(Parcel source) {
            return new RendaBexSendUserInfo(source);
        }

        public RendaBexSendUserInfo[] newArray(int size) {
            return new RendaBexSendUserInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, since ParcelUtils writes and reads each string
        // in sequence with no key.
        ParcelUtils.writeToParcel(dest, fromUname);
        ParcelUtils.writeToParcel(dest, fromLogo);
        ParcelUtils.writeToParcel(dest, topUrl);
        ParcelUtils.writeToParcel(dest, midUrl);
        ParcelUtils.writeToParcel(dest, bottomUrl);
        ParcelUtils.writeToParcel(dest, starUrl);
        ParcelUtils.writeToParcel(dest, toUid);
    }

    public RendaBexSendUserInfo(Parcel in) {
        fromUname = ParcelUtils.readFromParcel(in);
        fromLogo = ParcelUtils.readFromParcel(in);
        topUrl = ParcelUtils.readFromParcel(in);
        midUrl = ParcelUtils.readFromParcel(in);
        bottomUrl = ParcelUtils.readFromParcel(in);
        starUrl = ParcelUtils.readFromParcel(in);
        toUid = ParcelUtils.readFromParcel(in);
    }
}
