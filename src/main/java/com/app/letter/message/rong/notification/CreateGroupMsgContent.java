/*
 * Decodes and encodes the notification sent when a group is created, carried as UTF-8 JSON. The
 * byte constructor fills base-class fields from the nested "grp" and "owner" objects. buildJson
 * writes the same keys back, and encode turns that JSON into UTF-8 bytes. On receipt it runs the
 * base handling and then asks the app callback to show a profile built from the group id. The
 * parcel carries only what the base class writes.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.letter.data.UserInfo;

import app.letter.chat.TaskHolder;
import app.letter.chat.LetterCallback;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISCOUNTED asks the Rong client to store this message and count it toward the unread total.
 */
@MessageTag(value = "app:grpnfycreate", flag = MessageTag.ISCOUNTED)
public class CreateGroupMsgContent extends BaseNotificationMsgContent
{
    public CreateGroupMsgContent(byte[] data)
    {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // A JSONException is swallowed, so fields parsed before the failure keep their values and
        // later ones keep their defaults. A missing "grp" or "owner" object is simply skipped.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject grpJsonObj = jsonObj.optJSONObject("grp");
            if (grpJsonObj != null) {
                parseGroupJsonObj(grpJsonObj);
            }

            JSONObject userJsonObj = jsonObj.optJSONObject("owner");
            if (userJsonObj != null) {
                // The false flag selects the same user slot that buildJson reads with
                // buildUserJsonObj(false) under "owner", so decoding and encoding stay symmetric.
                parseUserJsonObj(userJsonObj, false);
            }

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
            outputJsonObj.put("owner", buildUserJsonObj(false));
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
        super.onReceiveGroupNotification(message);
        UserInfo ui = new UserInfo();
        // The group id is passed as the profile's user id, along with the base message time. The
        // payload held by TaskHolder must be a LetterCallback, or the cast on the next call
        // throws.
        ui.userType = 4;
        ui.userId   = gid;
        ui.lastMsgTime = time;
        ((LetterCallback) TaskHolder.getInstance().payload).showUserProfile(ui);
    }

    public static final Parcelable.Creator<CreateGroupMsgContent> CREATOR = new Parcelable.Creator<CreateGroupMsgContent>() {
        public CreateGroupMsgContent createFromParcel(Parcel source) {
            return new CreateGroupMsgContent(source);
        }

        public CreateGroupMsgContent[] newArray(int size) {
            return new CreateGroupMsgContent[size];
        }
    };
    public int getType() {
        return 10;
    }
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public CreateGroupMsgContent(Parcel in) {
        super(in);
    }

}
