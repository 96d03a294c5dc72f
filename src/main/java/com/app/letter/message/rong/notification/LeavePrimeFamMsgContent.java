/*
 * Models a notification that someone has left a prime family group. It is decoded from UTF-8 JSON
 * bytes or rebuilt from a Parcel. The byte constructor fills the inherited gid, gname and gavatar
 * along with this class's prime-family fields, and buildJson and encode write the same keys back.
 * writeToParcel has to stay in step with the Parcel constructor. On receipt,
 * onReceiveGroupNotification may ask the LetterCallback held by TaskHolder for group details, then
 * copies type into reason and gicon into gavatar before the base class handles the message.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;

import app.letter.chat.TaskHolder;
import app.letter.chat.LetterCallback;
import app.api.ResultCallback;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 退出无爱群的消息内容实体类
 *
 */
@MessageTag(value = "app:leaveprimefamily",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LeavePrimeFamMsgContent extends BaseNotificationMsgContent {
    //无爱群id
    public String prime_family_id;
    //无爱群名字
    public String prime_family_name;
    //无爱群的图标
    public String prime_family_icon;
    //退出原因
    public int reason;
    //家族图标
    public String gicon;

    /**
     * Only the JSONObject constructor can throw here, because the opt getters return defaults: an
     * empty string for a missing text key and 0 for a missing reason. Malformed input therefore
     * leaves every field unset, but the object is still built.
     */
    public LeavePrimeFamMsgContent(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            gid = jsonObject.optString("gid");
            gname = jsonObject.optString("gname");
            gavatar = jsonObject.optString("gavatar");
            gicon = jsonObject.optString("gicon");
            prime_family_id = jsonObject.optString("prime_family_id");
            prime_family_icon = jsonObject.optString("prime_family_icon");
            prime_family_name = jsonObject.optString("prime_family_name");
            reason = jsonObject.optInt("reason");
            super.getCUUIDFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public JSONObject buildJson() {
        // The base class keys come first and this class's keys are added on top. Any JSONException
        // makes the whole result null, which encode then turns into null bytes.
        JSONObject jsonObject = super.buildJson();

        try {
            jsonObject.put("gid", gid);
            jsonObject.put("gname", gname);
            jsonObject.put("gavatar", gavatar);
            jsonObject.put("gicon", gicon);
            jsonObject.put("prime_family_id", prime_family_id);
            jsonObject.put("prime_family_icon", prime_family_icon);
            jsonObject.put("prime_family_name", prime_family_name);
            jsonObject.put("reason", reason);
            jsonObject.put("_cuuid_", _cuuid_);
        } catch (JSONException e) {
            e.getMessage();
            return null;
        }
        return jsonObject;
    }

    @Override
    public byte[] encode() {
        // Returns null when buildJson fails and also when UTF-8 encoding is refused, so callers
        // must handle a null payload.
        JSONObject jsonObject = buildJson();

        if(jsonObject != null) {
            try {
                //将JSONObject编码成字节数组
                return jsonObject.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override

    public ArrayList<UserInfo> getInvolvedGroupInfoList() {
        // An empty or null gid yields an empty list rather than a list holding a blank entry.
        if (TextUtils.isEmpty(gid))
            return new ArrayList<>();


        // Builds one group entry from the inherited group fields. The singleton is copied into an
        // ArrayList so the caller gets a list it can add to or remove from.
        UserInfo groupInfo = new UserInfo();
        groupInfo.userType = 4;
        groupInfo.userId = gid;
        groupInfo.userNickName = gname;
        groupInfo.icon = gicon;

        return new ArrayList<>(Collections.singletonList(groupInfo));
    }

    public int getReason() {
        return type;
    }


    //在接收到此类型的消息时将会被执行，接下来，我们在此方法中接收消息并处理
    @Override
    public void onReceiveGroupNotification(Message message) {
        // The detail query starts only when a prime family id was decoded. The assignments below
        // do not depend on the query's result.
        if (!TextUtils.isEmpty(prime_family_id)) {
            queryGroupInfo(this);
        }
        // Both overwrites happen before the base handler runs, so the base class sees type as the
        // reason and gicon as the avatar.
        reason = type;
        gavatar = gicon;
        super.onReceiveGroupNotification(message);
    }

    /**
     * payload must implement LetterCallback or the cast throws ClassCastException. Only result
     * code 1 is handled, with object cast to GroupDetailBo; any other code does nothing.
     */
    private void queryGroupInfo(LeavePrimeFamMsgContent content) {
        ((LetterCallback) TaskHolder.getInstance().payload).requestGroupAction(content.prime_family_id, new ResultCallback() {
            @Override
            public void onResult(int i, Object object) {
                if (i == 1) {
                    GroupDetailBo bo = (GroupDetailBo) object;
                    int userLevel = bo.prime;
                    int groupType = bo.getType();

                    // A prime of 1 also opens the group detail, and a type of 1 sets status 1 for
                    // this prime family id. showGroupInfo runs for every code-1 result either way.
                    if (userLevel == 1) {
                        ((LetterCallback) TaskHolder.getInstance().payload).showGroupDetail(bo);

                    }
                    if (groupType == 1) {
                        ((LetterCallback) TaskHolder.getInstance().payload).setStatus(content.prime_family_id, 1);

                    }
                    ((LetterCallback) TaskHolder.getInstance().payload).showGroupInfo(bo);
                }
            }
        });
    }

    //消息类型
    @Override
    public int getType() {
        return 12;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this exact order: base fields, gicon, the three
        // prime-family strings, then reason.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, gicon);
        ParcelUtils.writeToParcel(dest, prime_family_id);
        ParcelUtils.writeToParcel(dest, prime_family_icon);
        ParcelUtils.writeToParcel(dest, prime_family_name);
        ParcelUtils.writeToParcel(dest, reason);
    }

    public LeavePrimeFamMsgContent(Parcel in) {
        super(in);
        gicon = ParcelUtils.readFromParcel(in);
        prime_family_id = ParcelUtils.readFromParcel(in);
        prime_family_icon = ParcelUtils.readFromParcel(in);
        prime_family_name = ParcelUtils.readFromParcel(in);
        reason = ParcelUtils.readIntFromParcel(in);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, through the Parcel constructor.
     */
    public static final Parcelable.Creator<LeavePrimeFamMsgContent> CREATOR = new Parcelable.Creator<LeavePrimeFamMsgContent>() {
        @Override
        public LeavePrimeFamMsgContent createFromParcel(Parcel source) {
            return new LeavePrimeFamMsgContent(source);
        }

        @Override
        public LeavePrimeFamMsgContent[] newArray(int size) {
            return new LeavePrimeFamMsgContent[size];
        }
    };
}
