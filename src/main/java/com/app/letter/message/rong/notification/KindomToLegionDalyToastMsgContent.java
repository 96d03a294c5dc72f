/*
 * Holds a group notification with type 111 that decodes a group, an owner user, a URL and a client
 * uuid from UTF-8 JSON bytes. buildJson writes the group and the user slot back under grp and
 * touser, and encode turns that JSON into UTF-8 bytes or null. The Parcel path adds only _cuuid_
 * after the base data, and the Parcel constructor reads it back in that order.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:grpnfymovenotice", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class KindomToLegionDalyToastMsgContent extends BaseNotificationMsgContent {

    private String url;

    public static final Creator<KindomToLegionDalyToastMsgContent> CREATOR = new Creator<KindomToLegionDalyToastMsgContent>() {
        @Override
        public KindomToLegionDalyToastMsgContent createFromParcel(Parcel source) {
            return new KindomToLegionDalyToastMsgContent(source);
        }

        @Override
        public KindomToLegionDalyToastMsgContent[] newArray(int size) {
            return new KindomToLegionDalyToastMsgContent[size];
        }
    };

    public KindomToLegionDalyToastMsgContent(byte[] data) {
        super(data);

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject grpObj = jsonObj.optJSONObject("grp");
            parseGroupJsonObj(grpObj);

            // optString gives an empty string when h5_url is missing; getUrl returns this value.
            url = jsonObj.optString("h5_url");

            JSONObject ownerObj = jsonObj.optJSONObject("owner");
            if (ownerObj != null) {
                // The owner object fills the user slot selected by false, which buildJson later
                // writes under the touser key.
                parseUserJsonObj(ownerObj, false);
            }

            super.getCUUIDFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    @Override
    public JSONObject buildJson() {

        JSONObject jsonObj = super.buildJson();

        try {
            jsonObj.put("grp", buildGroupJsonObj());
            jsonObj.put("touser", buildUserJsonObj(false));
        } catch (JSONException e) {
            e.getMessage();
            // On failure this method returns null, which makes encode return null.
            jsonObj = null;
        }

        return jsonObj;
    }
    //111
    @Override
    public int getType() {
        return 111;
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = buildJson();

        if (jsonObj != null) {
            try {
                return jsonObj.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void onReceiveGroupNotification(Message message) {
        // Only delegates to the base handling.
        super.onReceiveGroupNotification(message);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base data so the Parcel constructor can read it in the same order.
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    public KindomToLegionDalyToastMsgContent(Parcel in) {
        super(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }
}
