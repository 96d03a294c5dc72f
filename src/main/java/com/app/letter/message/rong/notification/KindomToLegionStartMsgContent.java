/*
 * Holds a group notification with type 110 that decodes a group, an owner user and a client uuid
 * from UTF-8 JSON bytes. buildJson returns the base JSON with the group under grp and the user
 * slot under touser, and encode turns it into UTF-8 bytes or null. The Parcel path appends only
 * _cuuid_ to the base data, and the Parcel constructor reads it back in that order.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:grpnfymovestart", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class KindomToLegionStartMsgContent extends BaseNotificationMsgContent {

    public static final Creator<KindomToLegionStartMsgContent> CREATOR = new Creator<KindomToLegionStartMsgContent>() {
        @Override
        public KindomToLegionStartMsgContent createFromParcel(Parcel source) {
            return new KindomToLegionStartMsgContent(source);
        }

        @Override
        public KindomToLegionStartMsgContent[] newArray(int size) {
            return new KindomToLegionStartMsgContent[size];
        }
    };

    public KindomToLegionStartMsgContent(byte[] data) {
        super(data);

        String jsonStr = null;
        try {
            // Decodes with UTF-8, a charset every Java platform must provide, so the catch is not
            // expected to run.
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
                // The owner object is parsed into the slot picked by false, which buildJson writes
                // under touser.
                parseUserJsonObj(ownerObj, false);
            }

            // The client uuid is read last, so a JSONException earlier in the block skips it.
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
            // A null result makes encode return null.
            jsonObj = null;
        }

        return jsonObj;
    }

    //110
    @Override
    public int getType() {
        return 110;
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
        super.onReceiveGroupNotification(message);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Kept after the base data so that the read order in the Parcel constructor matches.
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    public KindomToLegionStartMsgContent(Parcel in) {
        super(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
