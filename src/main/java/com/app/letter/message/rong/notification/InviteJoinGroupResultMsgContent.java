/*
 * Represents the outcome of an approval on adding a user to a group, carrying the group, the user
 * to add, the judger and a numeric opinion. The byte[] constructor decodes UTF-8 JSON into the
 * base fields and opinion. buildJson writes the same keys back, and encode turns that JSON into
 * UTF-8 bytes. The Parcel path writes the base data, then opinion, then _cuuid_, and the Parcel
 * constructor reads them in that order. getType and the is* checks take their answers from opinion
 * and from comparing stored ids with the current account's user id.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.text.TextUtils;

import com.app.user.account.AccountManager2;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批 群邀请消息结果
 * contains:<br>
 * 群 <br>
 * 被添加前审批人(邀请人/管理员) <br>
 * 被添加用户<br>
 * 审批结果<br>
 */

@MessageTag(value = "app:grpnfyaddmbrconfirm", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class InviteJoinGroupResultMsgContent extends BaseNotificationMsgContent {

    //表示 审批结果 0 表示申请失败，1表示申请成功
    public int opinion;
    public static final Creator<InviteJoinGroupResultMsgContent> CREATOR = new Creator<InviteJoinGroupResultMsgContent>() {
        @Override
        public InviteJoinGroupResultMsgContent createFromParcel(Parcel source) {
            return new InviteJoinGroupResultMsgContent(source);
        }

        @Override
        public InviteJoinGroupResultMsgContent[] newArray(int size) {
            return new InviteJoinGroupResultMsgContent[size];
        }
    };

    public InviteJoinGroupResultMsgContent(byte[] data) {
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

            // Each nested object is parsed only when present, so a missing key leaves the fields
            // set by super(data) untouched.
            JSONObject grpObj = jsonObj.optJSONObject("grp");
            if (grpObj != null) {
                parseGroupJsonObj(grpObj);
            }
            JSONObject usrToAddObj = jsonObj.optJSONObject("usrtoadd");
            if (usrToAddObj != null) {
                // The boolean picks which base user slot receives the data. buildJson writes
                // usrtoadd with false and judger with true, so the keys map to the same slots on a
                // round trip.
                parseUserJsonObj(usrToAddObj, false);
            }
            JSONObject judgerObj = jsonObj.optJSONObject("judger");
            if (judgerObj != null) {
                parseUserJsonObj(judgerObj, true);
            }
            // optInt yields 0 when the key is missing or not numeric, and isApproved reads 0 as
            // not approved.
            opinion = jsonObj.optInt("opinion");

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
            jsonObj.put("usrtoadd", buildUserJsonObj(false));
            jsonObj.put("judger", buildUserJsonObj(true));
            jsonObj.put("opinion", opinion);
            jsonObj.put("_cuuid_", _cuuid_);
        } catch (JSONException e) {
            e.getMessage();
            // A null result makes encode return null instead of bytes of a partial object.
            jsonObj = null;
        }
        return jsonObj;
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
    public int getType() {
        // Only opinion 1 yields 7; 0, or any other value such as 2, yields 8.
        if (isApproved()) {
            return 7;
        } else {
            return 8;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor: base data, opinion, then
        // _cuuid_.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, opinion);
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    public InviteJoinGroupResultMsgContent(Parcel in) {
        super(in);
        opinion = ParcelUtils.readIntFromParcel(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isMyself() {
        // TextUtils.equals also returns true when both ids are null.
        return TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId());
    }

    public boolean isInviter() {
        return TextUtils.equals(operateUid, AccountManager2.INSTANCE.getUserId());
    }

    public boolean isApproved() {
        // Only the exact value 1 counts as approved.
        return opinion == 1;
    }
}
