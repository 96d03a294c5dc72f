/*
 * Handles the group notification with type 113 that decodes a group, an owner user and a client
 * uuid from UTF-8 JSON bytes. buildJson starts from the base JSON and adds the group under grp and
 * the user slot under touser. encode turns the result into UTF-8 bytes, or returns null when
 * buildJson fails. The Parcel path writes the base data and then _cuuid_, and the Parcel
 * constructor reads them in that order.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 迁移成功Toast消息结果
 */

@MessageTag(value = "app:grpnfymovefinish", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class KindomToLegionSuccessToastMsgContent extends BaseNotificationMsgContent {

    private String url;

    public static final Creator<KindomToLegionSuccessToastMsgContent> CREATOR = new Creator<KindomToLegionSuccessToastMsgContent>() {
        @Override
        public KindomToLegionSuccessToastMsgContent createFromParcel(Parcel source) {
            return new KindomToLegionSuccessToastMsgContent(source);
        }

        @Override
        public KindomToLegionSuccessToastMsgContent[] newArray(int size) {
            return new KindomToLegionSuccessToastMsgContent[size];
        }
    };

    public KindomToLegionSuccessToastMsgContent(byte[] data) {
        super(data);

        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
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
                // The owner object fills the slot picked by false; buildJson emits that slot under
                // touser.
                parseUserJsonObj(ownerObj, false);
            }

            super.getCUUIDFromJson(jsonObj);
        } catch (JSONException e) {
            // A parse error is swallowed, so the fields keep whatever was parsed before it and the
            // client uuid is not read.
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
            // Returning null here makes encode return null rather than bytes of a partial object.
            jsonObj = null;
        }

        return jsonObj;
    }

    //113
    @Override
    public int getType() {
        return 113;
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
        // Must follow super.writeToParcel to match the read order in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    public KindomToLegionSuccessToastMsgContent(Parcel in) {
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
