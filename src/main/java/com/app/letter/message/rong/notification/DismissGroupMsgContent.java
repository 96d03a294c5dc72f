/*
 * Handles the group-dismissal notification. The byte constructor decodes UTF-8 JSON, filling group
 * fields from "grp" and one user from the "ownerid" object, and buildJson plus encode reverse that
 * under the same keys. isOwner compares the parsed user id with the signed-in account. On receipt,
 * after the base handling, it refreshes the prime family view when the dismissed group is that
 * family. It then asks the app callback to refetch the group id, reload its avatar and show a
 * toast for it.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;

import app.bag.ProductEffectManager;
import app.letter.chat.TaskHolder;
import app.letter.chat.LetterCallback;
import app.context.AppState;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:grpnfydismiss", flag = MessageTag.ISCOUNTED)
public class DismissGroupMsgContent extends BaseNotificationMsgContent
{
    public DismissGroupMsgContent(byte[] data)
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

            // Here the owner arrives as an object under "ownerid", not as a plain id. It is parsed
            // into the false-flag user slot that buildJson writes back under the same key.
            JSONObject userJsonObj = jsonObj.optJSONObject("ownerid");
            if (userJsonObj != null) {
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
            outputJsonObj.put("ownerid", buildUserJsonObj(false));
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

        // Null means buildJson failed, and no bytes are produced in that case.
        return null;
    }

    /**
     * 是否是解散者或者退出群群主
     */
    public boolean isOwner(){
        // TextUtils.equals handles null: it returns true when both ids are null and false when
        // only one is.
        return TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId());
    }


    public void onReceiveGroupNotification(Message message){
        super.onReceiveGroupNotification(message);
        // gid is null-checked before the comparison, so a notification without a group id skips
        // this branch. The fetch, avatar and toast calls after the if still run for every
        // notification.
        if (gid != null && gid.equals(AccountManager2.INSTANCE.getCurrentAccount().primeFamilyId)){
            GroupDetailBo groupDetailBo = new GroupDetailBo();
            ((LetterCallback) TaskHolder.getInstance().payload).showGroupDetail(groupDetailBo);

            // requireNonNull throws if the session listener is unset, and the cast throws if it is
            // not an AppActionDispatcher, so the count update below runs only when both checks
            // hold.
            Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
            ProductEffectManager.getInstance().updateCount("12", 5001, 2);
        }
        ((LetterCallback) TaskHolder.getInstance().payload).fetchUsers(new ArrayList<>(Collections.singletonList(gid)), true, null);
        ((LetterCallback) TaskHolder.getInstance().payload).onAvatarLoaded(gid);
        ((LetterCallback) TaskHolder.getInstance().payload).showToast(gid);
    }

    public static final Parcelable.Creator<DismissGroupMsgContent> CREATOR = new Parcelable.Creator<DismissGroupMsgContent>() {
        public DismissGroupMsgContent createFromParcel(Parcel source) {
            return new DismissGroupMsgContent(source);
        }

        public DismissGroupMsgContent[] newArray(int size) {
            return new DismissGroupMsgContent[size];
        }
    };
    public int getType() {
        return 1;
    }
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public DismissGroupMsgContent(Parcel in) {
        super(in);
    }

}
