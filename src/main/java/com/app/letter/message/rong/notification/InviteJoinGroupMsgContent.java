/*
 * Carries a notification naming a group, an inviter and a user to add. The byte constructor
 * decodes the UTF-8 JSON and fills base fields from the "grp" object and the "inviter" and
 * "usrtoadd" users, skipping any that are absent. buildJson and encode write them back under the
 * same keys. The parcel carries only what the base class writes.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:grpnfyaddmbrreq", flag = MessageTag.ISCOUNTED)
public class InviteJoinGroupMsgContent extends BaseNotificationMsgContent
{
    public InviteJoinGroupMsgContent(byte[] data)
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
                // The inviter fills the false-flag user slot and the user to add the true-flag
                // slot, and buildJson reads them back with the same flags.
                parseUserJsonObj(inviterJsonObj, false);
            }

            JSONObject usrToAddJsonObj = jsonObj.optJSONObject("usrtoadd");
            if (usrToAddJsonObj != null) {
                parseUserJsonObj(usrToAddJsonObj, true);
            }

            super.getCUUIDFromJson(jsonObj);
        }catch (JSONException e){
            // The exception is swallowed, so a malformed payload yields an object holding whatever
            // fields were set before the error.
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
            outputJsonObj.put("_cuuid_", "" + _cuuid_);

            return outputJsonObj;
        } catch (JSONException e) {
            e.getMessage();
        }
        // Null signals a failed put, and encode then returns null instead of bytes.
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

    public static final Parcelable.Creator<InviteJoinGroupMsgContent> CREATOR = new Parcelable.Creator<InviteJoinGroupMsgContent>() {
        public InviteJoinGroupMsgContent createFromParcel(Parcel source) {
            return new InviteJoinGroupMsgContent(source);
        }

        public InviteJoinGroupMsgContent[] newArray(int size) {
            return new InviteJoinGroupMsgContent[size];
        }
    };
    public int getType() {
        // Fixed type code 6 for this notification. It differs from the codes of the sibling
        // classes, such as 11 for the group card.
        return 6;
    }
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public InviteJoinGroupMsgContent(Parcel in) {
        super(in);
    }

}
