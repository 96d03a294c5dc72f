/*
 * Models a daily-task progress notification. The byte constructor gives the whole top-level JSON
 * object to parseGroupJsonObj and the touser object to parseUserJsonObj. buildJson places the
 * group under grp and the user under touser, and encode turns that into UTF-8 bytes or null. The
 * Parcel pair moves the base fields followed by _cuuid_.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

//每日任务进度消息
@MessageTag(value = "app:grpnfyusertodaytask",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LegionDayTaskMsgContent extends BaseNotificationMsgContent {

    public LegionDayTaskMsgContent(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Group fields are taken from the top-level keys of the payload.
            parseGroupJsonObj(jsonObject);
            // touser is passed on even when it is absent, in which case parseUserJsonObj receives
            // null.
            JSONObject userInfoJsonObj = jsonObject.optJSONObject("touser");
            parseUserJsonObj(userInfoJsonObj, false);
            super.getCUUIDFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public JSONObject buildJson() {
        // Any JSONException makes this return null, and encode then yields null.
        JSONObject jsonObject = super.buildJson();
        try {
            jsonObject.put("grp", buildGroupJsonObj());
            jsonObject.put("touser", buildUserJsonObj(false));
        } catch (JSONException e) {
            e.getMessage();
            return null;
        }
        return jsonObject;
    }

    @Override
    public byte[] encode() {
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

    //在接收到此类型的消息时将会被执行，接下来，我们在此方法中接收消息并处理
    @Override
    public void onReceiveGroupNotification(Message message) {
        super.onReceiveGroupNotification(message);
    }

    //消息类型
    @Override
    public int getType() {
        return 109;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in the same order: base fields, then _cuuid_.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, _cuuid_ );
    }

    public LegionDayTaskMsgContent(Parcel in) {
        super(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    public static final Parcelable.Creator<LegionDayTaskMsgContent> CREATOR = new Parcelable.Creator<LegionDayTaskMsgContent>() {
        @Override
        public LegionDayTaskMsgContent createFromParcel(Parcel source) {
            return new LegionDayTaskMsgContent(source);
        }

        @Override
        public LegionDayTaskMsgContent[] newArray(int size) {
            return new LegionDayTaskMsgContent[size];
        }
    };
}
