/*
 * Carries a group member's frozen state. The byte constructor parses the group, the target user
 * ("touser"), the acting user ("fromuser"), the frozen flag and the expire value from UTF-8 JSON.
 * buildJson writes the same keys back for encode. After the base fields, the parcel also carries
 * the client id, which the Parcel constructor reads back in the same place.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:grpnfymbrfreeze", flag = MessageTag.ISCOUNTED)
public class GroupFreezeMsgContent extends BaseNotificationMsgContent
{
    public String touser = "";
    public int frozen;
    public long expire = 0;

    public GroupFreezeMsgContent(byte[] data)
    {
        super(data);
        String jsonStr  = null;


        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            JSONObject grpJsonObj = jsonObj.optJSONObject("grp");

            parseGroupJsonObj(grpJsonObj);

            JSONObject toUserObj = jsonObj.optJSONObject("touser");

            // The target user fills the false-flag slot and the acting user the true-flag slot,
            // matching the flags buildJson uses for "touser" and "fromuser".
            parseUserJsonObj(toUserObj, false);

            JSONObject fromUserObj = jsonObj.optJSONObject("fromuser");

            parseUserJsonObj(fromUserObj, true);

            // Both values use optInt, so missing keys give 0. expire is read as an int and widened
            // into the long field.
            frozen = jsonObj.optInt("frozen");

            expire = jsonObj.optInt("expire");

            super.getCUUIDFromJson(jsonObj);
        }catch (JSONException e){
            e.getMessage();
        }
    }

    @Override
    public JSONObject buildJson()
    {
        JSONObject outputJsonObj = super.buildJson();
        try {
            outputJsonObj.put("grp", buildGroupJsonObj());
            outputJsonObj.put("touser", buildUserJsonObj(false));
            outputJsonObj.put("fromuser", buildUserJsonObj(true));
            outputJsonObj.put("frozen", frozen);
            outputJsonObj.put("expire", expire);
            outputJsonObj.put("_cuuid_", "" + _cuuid_);

            return outputJsonObj;
        } catch (JSONException e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public byte[] encode()
    {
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

    public void onReceiveGroupNotification(Message message){
        // Adds nothing to the base handling.
        super.onReceiveGroupNotification(message);
    }

    public static final Creator<GroupFreezeMsgContent> CREATOR = new Creator<GroupFreezeMsgContent>() {
        public GroupFreezeMsgContent createFromParcel(Parcel source) {
            return new GroupFreezeMsgContent(source);
        }

        public GroupFreezeMsgContent[] newArray(int size) {
            return new GroupFreezeMsgContent[size];
        }
    };
    public int getType() {
        return 107;
    }
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The client id is written after the base fields, and the Parcel constructor reads it in
        // the same position. Changing one order without the other would misread the parcel.
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    public GroupFreezeMsgContent(Parcel in) {
        super(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

}
