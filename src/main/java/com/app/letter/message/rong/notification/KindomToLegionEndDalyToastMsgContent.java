/*
 * Holds a group notification with type 112 that decodes a group, an owner user and a client uuid
 * from UTF-8 JSON bytes. buildJson writes the group and the user slot back under grp and touser.
 * encode turns that JSON into UTF-8 bytes, or returns null when buildJson fails. The Parcel path
 * appends only _cuuid_ to the base data, and the Parcel constructor reads it back in the same
 * order.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:grpnfymovefinishnotice", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class KindomToLegionEndDalyToastMsgContent extends BaseNotificationMsgContent {

    private String url;

    public static final Creator<KindomToLegionEndDalyToastMsgContent> CREATOR = new Creator<KindomToLegionEndDalyToastMsgContent>() {
        @Override
        public KindomToLegionEndDalyToastMsgContent createFromParcel(Parcel source) {
            return new KindomToLegionEndDalyToastMsgContent(source);
        }

        @Override
        public KindomToLegionEndDalyToastMsgContent[] newArray(int size) {
            return new KindomToLegionEndDalyToastMsgContent[size];
        }
    };

    public KindomToLegionEndDalyToastMsgContent(byte[] data) {
        super(data);

        String jsonStr = null;
        try {
            // UTF-8 is a required charset on every Java platform, so this catch is not expected to
            // run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            JSONObject grpObj = jsonObj.optJSONObject("grp");
            parseGroupJsonObj(grpObj);

            JSONObject ownerObj = jsonObj.optJSONObject("owner");
            if (ownerObj != null) {
                // The owner object fills the user slot picked by false; buildJson emits that slot
                // as touser.
                parseUserJsonObj(ownerObj, false);
            }

            super.getCUUIDFromJson(jsonObj);
        } catch (JSONException e) {
            // A parse error is swallowed, leaving the fields as they were set before the failure.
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
            // Returning null here makes encode return null.
            jsonObj = null;
        }

        return jsonObj;
    }

    @Override
    public int getType() {
        return 112;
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
        // Adds nothing beyond the base handling.
        super.onReceiveGroupNotification(message);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel to match the read order in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    public KindomToLegionEndDalyToastMsgContent(Parcel in) {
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
