/*
 * Models a group reward-claim notification whose JSON holds a nested grp object and an optional
 * user object. The byte constructor passes each object that is present to the base parsers, the
 * user with the false flag, and then reads _cuuid_. buildJson adds only grp to the base keys, and
 * encode converts that to UTF-8 bytes or null. The Parcel pair moves the base fields followed by
 * _cuuid_.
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

//领取英雄屋消息
@MessageTag(value = "app:grpnfyboxhonorreward",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LegionBoxReceiveMsgContent extends BaseNotificationMsgContent {

    public LegionBoxReceiveMsgContent(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // grp and user are each parsed only when present as JSON objects; a missing one leaves
            // its fields unchanged.
            JSONObject grpJsonObj = jsonObject.optJSONObject("grp");
            if (grpJsonObj != null) {
                parseGroupJsonObj(grpJsonObj);
            }
            JSONObject userJsonObj = jsonObject.optJSONObject("user");
            if (userJsonObj != null) {
                parseUserJsonObj(userJsonObj, false);
            }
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
        return 116;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's read order: base fields first, then _cuuid_.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, _cuuid_ );
    }

    public LegionBoxReceiveMsgContent(Parcel in) {
        super(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    /**
     * Android uses CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<LegionBoxReceiveMsgContent> CREATOR = new Parcelable.Creator<LegionBoxReceiveMsgContent>() {
        @Override
        public LegionBoxReceiveMsgContent createFromParcel(Parcel source) {
            return new LegionBoxReceiveMsgContent(source);
        }

        @Override
        public LegionBoxReceiveMsgContent[] newArray(int size) {
            return new LegionBoxReceiveMsgContent[size];
        }
    };
}
