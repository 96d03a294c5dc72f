/*
 * Represents the outcome of a join-group request on top of the shared group-notification base. It
 * holds the opinion, the group, the user being added, the judging user and a cuuid. Decoding lets
 * the base constructor run first and then re-parses the subclass keys, and buildJson/encode write
 * those same keys back. When the notification is received, an approval triggers onKickUser if
 * isLegion() is true, or otherwise a group lookup whose result decides which callbacks run. The
 * Parcel form appends opinion, _cuuid_ and usrtoadd_prime after the base class's data.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager2;

import app.api.ResultCallback;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入群申请结果
 */
@MessageTag(value = "app:grpnfyapplymbrconfirm", flag = 3)
public class RequestJoinGroupResultMsgContent extends BaseNotificationMsgContent {
    public int opinion;   //申请结果：1．通过
    public int usrtoadd_type;  //被添加人账号类型
    public int usrtoadd_prime; // 被添加人是官方还是签约

    /**
     * The bytes are parsed twice, once by super(data) and again here for the subclass keys. The
     * usrtoadd object is parsed with false and the judger object with true, the same flags
     * buildJson passes to buildUserJsonObj. Nested objects that are absent are skipped.
     */
    public RequestJoinGroupResultMsgContent(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            usrtoadd_prime = jsonObj.optInt("usrtoadd_prime");

            JSONObject groupJsonObj = jsonObj.optJSONObject("grp");
            if (groupJsonObj != null) {
                parseGroupJsonObj(groupJsonObj);
            }

            JSONObject jsonToAdd = jsonObj.optJSONObject("usrtoadd");
            if (jsonToAdd != null) {
                parseUserJsonObj(jsonToAdd, false);
            }

            JSONObject jsonJudger = jsonObj.optJSONObject("judger");
            if (jsonJudger != null) {
                parseUserJsonObj(jsonJudger, true);
            }

            // A missing opinion reads as 0, which isApproved treats as not approved.
            opinion = jsonObj.optInt("opinion");

            super.getCUUIDFromJson(jsonObj);

        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * 查询群信息
     */
    private void queryGroupInfo(final BaseNotificationMsgContent baseMsgContent) {
        ((LetterCallback) TaskHolder.getInstance().payload).requestGroupAction(baseMsgContent.gid,
                new ResultCallback() {
                    @Override
                    public void onResult(int success, Object resultObj) {
                        // Only success == 1 is handled, and any other result code does nothing.
                        // With prime 1 the detail view is shown, and with type 1 the group's
                        // status is set to 1. showGroupInfo runs on every successful result, after
                        // those two checks.
                        if(success == 1) {
                            GroupDetailBo result = (GroupDetailBo) resultObj;
                            int prime = result.prime;
                            int type = result.getType();
                            if(prime == 1) {
                                ((LetterCallback) TaskHolder.getInstance().payload).showGroupDetail(result);
                            }
                            if(type == 1){
                                ((LetterCallback) TaskHolder.getInstance().payload).setStatus(baseMsgContent.gid, 1);
                            }
                            ((LetterCallback) TaskHolder.getInstance().payload).showGroupInfo(result);
                        }
                    }
                }
        );
    }

    /**
     * Writes the group under the keys gid, name and avatar. This matches the grp object that the
     * decoding constructor hands to parseGroupJsonObj.
     */
    @Override
    public JSONObject buildGroupJsonObj() {
        JSONObject groupJsonObj = new JSONObject();
        try {
            groupJsonObj.put("gid", gid);
            groupJsonObj.put("name", gname);
            groupJsonObj.put("avatar", gavatar);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupJsonObj;
    }

    /**
     * Starts from the base JSON and adds the subclass keys, with _cuuid_ written as a string built
     * by concatenation. Any JSONException makes the whole method return null, and encode then
     * returns null as well.
     */
    @Override
    public JSONObject buildJson() {
        JSONObject jsonObject = super.buildJson();
        try {
            jsonObject.put("usrtoadd_prime", usrtoadd_prime);
            jsonObject.put("grp", buildGroupJsonObj());
            jsonObject.put("usrtoadd", buildUserJsonObj(false));
            jsonObject.put("judger", buildUserJsonObj(true));
            jsonObject.put("opinion", opinion);
            jsonObject.put("_cuuid_", ""+_cuuid_);

        } catch (JSONException e) {
            e.getMessage();
            return null;
        }

        return jsonObject;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = buildJson();
        if (jsonObject != null) {
            try {
                return jsonObject.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Maps the decision to a type code: opinion 1 gives 4, and any other value (0, 2 and so on)
     * gives 5.
     */
    @Override
    public int getType() {
        return isApproved() ? 4 : 5;
    }

    public boolean isApproved() {
        return opinion == 1;  //1代表通过
    }

    /**
     * True when operateUid equals the logged-in user's id. isMyself makes the same check against
     * uid.
     */
    public boolean isJudge() {
        return TextUtils.equals(operateUid, AccountManager2.INSTANCE.getUserId());  //审批人是本人
    }

    public boolean isMyself() {
        return TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId());  //被添加人是本人
    }

    /**
     * The base handling runs first. After that, only an approved result does more work; a rejected
     * one stops here.
     */
    @Override
    public void onReceiveGroupNotification(Message message) {
        super.onReceiveGroupNotification(message);

        if (isApproved()) {  //通过
            if (isLegion()) {
                ((LetterCallback) TaskHolder.getInstance().payload).onKickUser(gid);
            } else {
                queryGroupInfo(this);
            }
        }
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor, which reads the base data
     * first.
     */
    public static final Parcelable.Creator<RequestJoinGroupResultMsgContent> CREATOR = new Parcelable.Creator() {

        public RequestJoinGroupResultMsgContent createFromParcel(Parcel source) {
            return new RequestJoinGroupResultMsgContent(source);
        }

        public RequestJoinGroupResultMsgContent[] newArray(int size) {
            return new RequestJoinGroupResultMsgContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Base data is written first, then opinion, _cuuid_ and usrtoadd_prime. The Parcel constructor
     * reads them back in that same order after super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, opinion);
        ParcelUtils.writeToParcel(dest, _cuuid_);
        ParcelUtils.writeToParcel(dest, usrtoadd_prime);
    }

    public RequestJoinGroupResultMsgContent(Parcel in) {
        super(in);
        opinion = ParcelUtils.readIntFromParcel(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
        usrtoadd_prime = ParcelUtils.readIntFromParcel(in);
    }
}
