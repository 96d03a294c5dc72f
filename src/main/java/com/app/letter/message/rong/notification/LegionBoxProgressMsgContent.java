/*
 * Models a group progress notification whose UTF-8 JSON payload holds a nested grp object and an
 * integer process. The byte constructor reads grp through the base parseGroupJsonObj, reads
 * process and then reads _cuuid_ through getCUUIDFromJson. buildJson writes grp and process on top
 * of the base keys, and encode converts that to bytes or returns null. The Parcel pair moves the
 * base fields followed by _cuuid_.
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

//英雄屋进度消息
@MessageTag(value = "app:grpnfyboxprocess",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LegionBoxProgressMsgContent extends BaseNotificationMsgContent {

    /**
     * Comes from the process key; optInt makes it 0 when the key is missing or cannot be read as
     * an int.
     */
    public int process;

    public LegionBoxProgressMsgContent(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing grp, or one that is not an object, leaves the group fields untouched
            // instead of failing.
            JSONObject grpJsonObj = jsonObject.optJSONObject("grp");
            if (grpJsonObj != null) {
                parseGroupJsonObj(grpJsonObj);
            }
            process = jsonObject.optInt("process");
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
            jsonObject.put("process", process);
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
        // Adds nothing of its own; all receipt handling is done by the base class.
        super.onReceiveGroupNotification(message);
    }

    //消息类型
    @Override
    public int getType() {
        return 115;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in the same order: base fields first, then _cuuid_.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, _cuuid_ );
    }

    public LegionBoxProgressMsgContent(Parcel in) {
        super(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    public static final Parcelable.Creator<LegionBoxProgressMsgContent> CREATOR = new Parcelable.Creator<LegionBoxProgressMsgContent>() {
        @Override
        public LegionBoxProgressMsgContent createFromParcel(Parcel source) {
            return new LegionBoxProgressMsgContent(source);
        }

        @Override
        public LegionBoxProgressMsgContent[] newArray(int size) {
            return new LegionBoxProgressMsgContent[size];
        }
    };
}
