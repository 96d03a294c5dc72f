/*
 * Models a monthly experience-task notification: group data under grp, plus type, curr_exp and
 * task_exp. The byte constructor reads these with defaults of 0 and then reads _cuuid_. buildJson
 * writes them back along with the string form of _cuuid_, and encode produces UTF-8 bytes or null.
 * The Parcel pair moves only the base fields and then _cuuid_, so the Parcel constructor must read
 * in that same order.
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

//每月任务进度消息
@MessageTag(value = "app:grpnfymonthexptask",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LegionMontheTaskMsgContent extends BaseNotificationMsgContent {

    /**
     * Because this field is declared here, the name type inside this class refers to it and hides
     * any inherited field with the same name. The value parsed from JSON is stored here.
     */
    public int type;
    /**
     * Read with optLong, so a missing or unreadable key gives 0.
     */
    public long curr_exp;
    public long task_exp;

    public LegionMontheTaskMsgContent(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject grpJsonObj = jsonObject.optJSONObject("grp");
            // grp is passed even when it is absent, in which case parseGroupJsonObj receives null.
            parseGroupJsonObj(grpJsonObj);
            type = jsonObject.optInt("type");
            curr_exp = jsonObject.optLong("curr_exp", 0);
            task_exp = jsonObject.optLong("task_exp", 0);
            super.getCUUIDFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public JSONObject buildJson() {
        JSONObject jsonObject = super.buildJson();
        try {
            jsonObject.put("grp", buildGroupJsonObj());
            jsonObject.put("type", type);
            jsonObject.put("curr_exp", curr_exp);
            jsonObject.put("task_exp", task_exp);
            // The concatenation stores _cuuid_ as text; a null value is written as the text null.
            jsonObject.put("_cuuid_", "" + _cuuid_);
        } catch (JSONException e) {
            e.getMessage();
            // Returning null here makes encode return null as well.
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
        return 108;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then _cuuid_, exactly as the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, _cuuid_ );
    }

    public LegionMontheTaskMsgContent(Parcel in) {
        super(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    public static final Parcelable.Creator<LegionMontheTaskMsgContent> CREATOR = new Parcelable.Creator<LegionMontheTaskMsgContent>() {
        @Override
        public LegionMontheTaskMsgContent createFromParcel(Parcel source) {
            return new LegionMontheTaskMsgContent(source);
        }

        @Override
        public LegionMontheTaskMsgContent[] newArray(int size) {
            return new LegionMontheTaskMsgContent[size];
        }
    };
}
