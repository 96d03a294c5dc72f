/*
 * Notifies a group that a member was made administrator or lost that role. The byte constructor
 * reads the group from "grp", the affected user from "uidadm", the operator from "ownerid" and the
 * action from "opinion". buildJson() writes the same keys on top of the base JSON, and encode()
 * turns the result into UTF-8 bytes. isMyself() and isOwner() compare the parsed user ids with the
 * signed-in account.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.user.account.AccountManager2;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**"状语讯息："
xxx 被设置为管理員
xxx 被取消管理資格

1：成爲管理，2：取消管理；*/
@MessageTag(value = "app:grpnfymanageadm", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class AdminManageMsgContent extends BaseNotificationMsgContent {
    /**
     * A value of 1 means the user became an administrator. Any other value, including 0 when the
     * key is missing, counts as not assigned in isAssigned().
     */
    public int opinion;

    public AdminManageMsgContent(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each nested object is optional and skipped when absent. A JSONException from unparseable
        // text is swallowed, leaving opinion at 0 and the fields from super(data) as they were.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject groupJsonObj = jsonObj.optJSONObject("grp");
            if (null != groupJsonObj) {
                parseGroupJsonObj(groupJsonObj);
            }
            JSONObject userJsonObj = jsonObj.optJSONObject("uidadm");
            if (null != userJsonObj) {
                // The same helper parses both user objects; the boolean marks this one as the
                // affected user (false) and the next as the operator (true).
                parseUserJsonObj(userJsonObj, false);
            }
            JSONObject operaterJsonObj = jsonObj.optJSONObject("ownerid");
            if (null != operaterJsonObj) {
                parseUserJsonObj(operaterJsonObj, true);
            }
            opinion = jsonObj.optInt("opinion");
            super.getCUUIDFromJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Returns null when the base JSON is null or when any put fails, and encode() then returns
     * null too.
     */
    @Override
    public JSONObject buildJson() {
        JSONObject jsonObject = super.buildJson();
        if (jsonObject != null) {
            try {
                jsonObject.put("grp", buildGroupJsonObj());
                jsonObject.put("uidadm", buildUserJsonObj(false));
                jsonObject.put("ownerid",  buildUserJsonObj(true));
                jsonObject.put("opinion", opinion);

                // Appending "" turns the id into a string, and a null id becomes the text "null".
                jsonObject.put("_cuuid_", _cuuid_ + "");
            } catch (JSONException e) {
                e.getMessage();
                return null;
            }
        }
        return jsonObject;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = buildJson();
        if(null != jsonObject) {
            try {
                return jsonObject.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Always 0 for this message, whatever opinion holds.
     */
    @Override
    public int getType() {
        return 0;
    }

    public boolean isAssigned() {
        return opinion == 1;
    }

    /**
     * True when the affected user is the signed-in account; isOwner() makes the same check against
     * the operator's id.
     */
    public boolean isMyself() {
        return TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId());
    }

    public boolean isOwner() {
        return TextUtils.equals(operateUid, AccountManager2.INSTANCE.getUserId());
    }

    /**
     * The base fields come first, then opinion and _cuuid_, and the Parcel constructor reads them
     * back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, opinion);

        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    public AdminManageMsgContent(Parcel parcel) {
        super(parcel);
        opinion = ParcelUtils.readIntFromParcel(parcel);

        _cuuid_ = ParcelUtils.readFromParcel(parcel);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AdminManageMsgContent> CREATOR = new Parcelable.Creator<AdminManageMsgContent>() {
        @Override
        public AdminManageMsgContent createFromParcel(Parcel parcel) {
            return new AdminManageMsgContent(parcel);
        }

        @Override
        public AdminManageMsgContent[] newArray(int i) {
            return new AdminManageMsgContent[i];
        }
    };
}
