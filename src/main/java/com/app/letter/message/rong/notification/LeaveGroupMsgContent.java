/*
 * Represents the removal of a member from a group, whether the member left or was removed. It is
 * decoded from UTF-8 JSON holding the group, the removed user, the admin user, a numeric reason
 * and a client uuid. buildJson writes the same keys back, and encode turns the result into UTF-8
 * bytes or null. On receipt, onReceiveGroupNotification runs the base handling and then drives UI
 * and state updates through the LetterCallback held in TaskHolder's payload, choosing its steps by
 * comparing the removed uid with the current account. The Parcel path appends deleteReason and
 * then _cuuid_ to the base data.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.text.TextUtils;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager2;

import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.bag.ProductEffectManager;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 群成员被移除的通知(包含主动退群和被踢)<br>
 参数：<br>
 被移除用户信息 <br>
 删除成员类别<br>
 */

@MessageTag(value = "app:grpnfydelmbr", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LeaveGroupMsgContent extends BaseNotificationMsgContent {

    //删除成员类别
    public int deleteReason;

    public static final Creator<LeaveGroupMsgContent> CREATOR = new Creator<LeaveGroupMsgContent>() {
        @Override
        public LeaveGroupMsgContent createFromParcel(Parcel source) {
            return new LeaveGroupMsgContent(source);
        }

        @Override
        public LeaveGroupMsgContent[] newArray(int size) {
            return new LeaveGroupMsgContent[size];
        }
    };

    public LeaveGroupMsgContent(byte[] data) {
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
            if (grpObj != null) {
                parseGroupJsonObj(grpObj);
            }
            JSONObject usrToDelObj = jsonObj.optJSONObject("usrtodel");
            if (usrToDelObj != null) {
                // usrtodel and usradmin go to the slots picked by false and true, and buildJson
                // writes them back with the same flags.
                parseUserJsonObj(usrToDelObj, false);
            }

            JSONObject usrAdminObj = jsonObj.optJSONObject("usradmin");
            if (usrAdminObj != null) {
                parseUserJsonObj(usrAdminObj, true);
            }
            // A missing reason becomes 0, which isActive reports as active.
            deleteReason = jsonObj.optInt("reason");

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
            jsonObj.put("usrtodel", buildUserJsonObj(false));
            jsonObj.put("usradmin", buildUserJsonObj(true));
            jsonObj.put("reason", deleteReason);
            jsonObj.put("_cuuid_", _cuuid_);
        } catch (JSONException e) {
            e.getMessage();
            // Null here makes encode return null.
            jsonObj = null;
        }
        return jsonObj;
    }

    //9
    @Override
    public int getType() {
        return 9;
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

        // The base handling runs before any of the checks below.
        super.onReceiveGroupNotification(message);

        // Runs only when this group matches the account's prime family and the removed uid
        // is the current user.
        if(gid != null && gid.equals(AccountManager2.INSTANCE.getCurrentAccount().primeFamilyId)
                && AccountManager2.INSTANCE.getCurrentAccount().uid.equals(uid)){
            // A freshly constructed GroupDetailBo is passed to showGroupDetail in this branch.
            GroupDetailBo groupDetailBo = new GroupDetailBo();
            ((LetterCallback) TaskHolder.getInstance().payload).showGroupDetail(groupDetailBo);

            // The counter update runs only in this branch, after showGroupDetail.
            ProductEffectManager.getInstance().updateCount("12", 5001, 2);
        }

        // findIndex is called twice; the status is reset to 0 only when it returns 1 for this
        // group and the removed uid is the current user.
        if(gid != null && ((LetterCallback) TaskHolder.getInstance().payload).findIndex(gid) != null
                && ((LetterCallback) TaskHolder.getInstance().payload).findIndex(gid) == 1
                && AccountManager2.INSTANCE.getCurrentAccount().uid.equals(uid)){
            ((LetterCallback) TaskHolder.getInstance().payload).setStatus(gid, 0);
        }
        // isMyself uses TextUtils.equals, so this branch also runs when both the removed uid and
        // the current user id are null. It fetches users for a one-element list holding gid, then
        // calls onAvatarLoaded, showToast and onRemoveUser in that order. Any other removed user
        // only triggers onNameChanged with gid and uid.
        if(isMyself()){

            ((LetterCallback) TaskHolder.getInstance().payload).fetchUsers(new ArrayList<String>(Collections.singletonList(gid)), true, null);
            ((LetterCallback) TaskHolder.getInstance().payload).onAvatarLoaded(gid);
            ((LetterCallback) TaskHolder.getInstance().payload).showToast(gid);
            ((LetterCallback) TaskHolder.getInstance().payload).onRemoveUser(gid);
        }else{
            ((LetterCallback) TaskHolder.getInstance().payload).onNameChanged(gid,uid);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order must match the Parcel constructor: base data, deleteReason, then _cuuid_.
        ParcelUtils.writeToParcel(dest, deleteReason);
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    public LeaveGroupMsgContent(Parcel in) {
        super(in);
        deleteReason = ParcelUtils.readIntFromParcel(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isMyself() {
        return TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId());
    }

    public boolean isAdmin() {
        return TextUtils.equals(operateUid, AccountManager2.INSTANCE.getUserId());
    }

    public boolean isActive() {
        // For example, reason 0 gives true, while reason 1 or 2 gives false.
        return deleteReason == 0;
    }
}
