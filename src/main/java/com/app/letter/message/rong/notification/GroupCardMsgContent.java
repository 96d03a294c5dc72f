/*
 * Reads and writes a group-card notification that names a group, an inviter and a user to add. The
 * byte constructor decodes the UTF-8 JSON and fills base-class fields from "grp", "inviter" and
 * "usrtoadd", skipping any that are absent. buildJson and encode write them back under the same
 * keys. Only base-class state goes through the parcel.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:grpnfygrpcard", flag = MessageTag.ISCOUNTED)
public class GroupCardMsgContent extends BaseNotificationMsgContent
{
    public GroupCardMsgContent(byte[] data)
    {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject grpJsonObj = jsonObj.optJSONObject("grp");
            if (grpJsonObj != null) {
                parseGroupJsonObj(grpJsonObj);
            }

            JSONObject inviterJsonObj = jsonObj.optJSONObject("inviter");
            if (inviterJsonObj != null) {
                // The inviter goes to the false-flag user slot and the added user to the true-flag
                // slot. buildJson reads the slots with the same flags, so swapping the flag on one
                // side would swap the two users.
                parseUserJsonObj(inviterJsonObj, false);
            }

            JSONObject usrToAddJsonObj = jsonObj.optJSONObject("usrtoadd");
            if (usrToAddJsonObj != null) {
                parseUserJsonObj(usrToAddJsonObj, true);
            }

            // The client id is read last, so any JSONException thrown by the steps above skips it.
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
            outputJsonObj.put("inviter", buildUserJsonObj(false));
            outputJsonObj.put("usrtoadd", buildUserJsonObj(true));
            // _cuuid_ is joined to an empty string, so it is stored as a JSON string whatever its
            // type.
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

    public static final Creator<GroupCardMsgContent> CREATOR = new Creator<GroupCardMsgContent>() {
        public GroupCardMsgContent createFromParcel(Parcel source) {
            return new GroupCardMsgContent(source);
        }

        public GroupCardMsgContent[] newArray(int size) {
            return new GroupCardMsgContent[size];
        }
    };
    public int getType() {
        return 11;
    }
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public GroupCardMsgContent(Parcel in) {
        super(in);
    }

}
