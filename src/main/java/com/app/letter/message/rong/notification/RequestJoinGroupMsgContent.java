/*
 * Models a request to join a group: group data under grp, the applying user under usrtoadd and the
 * reason text under comment. The byte constructor parses each part when present and then reads
 * _cuuid_. buildJson writes the same three keys plus _cuuid_ as a string, and encode gives UTF-8
 * bytes or null. The Parcel pair moves the base fields, then applyReason, then _cuuid_.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

//向群组请求加入的消息内容实体类
@MessageTag(value = "app:grpnfyapplymbrreq",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RequestJoinGroupMsgContent extends BaseNotificationMsgContent {
    /**
     * Starts empty. The byte constructor sets it from comment, and optString keeps it empty when
     * that key is missing.
     */
    public String applyReason = "";

    public RequestJoinGroupMsgContent(byte[] data) {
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
            if (grpJsonObj != null) {
                parseGroupJsonObj(grpJsonObj);
            }
            // The user is parsed with the false flag, the same flag buildJson passes to
            // buildUserJsonObj, and only when usrtoadd is an object.
            JSONObject usrtoaddJsonObj = jsonObject.optJSONObject("usrtoadd");
            if (usrtoaddJsonObj != null) {
                parseUserJsonObj(usrtoaddJsonObj, false);
            }
            applyReason = jsonObject.optString("comment");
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
            jsonObject.put("usrtoadd", buildUserJsonObj(false));
            jsonObject.put("comment", applyReason);
            // A null _cuuid_ is written as the text null by this concatenation.
            jsonObject.put("_cuuid_", "" + _cuuid_);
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

    //消息类型
    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, applyReason);
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }

    /**
     * applyReason is read before _cuuid_ to mirror writeToParcel; swapping either side would put
     * each value into the other field.
     */
    public RequestJoinGroupMsgContent(Parcel in) {
        super(in);
        applyReason = ParcelUtils.readFromParcel(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    public static final Parcelable.Creator<RequestJoinGroupMsgContent> CREATOR = new Parcelable.Creator<RequestJoinGroupMsgContent>() {
        @Override
        public RequestJoinGroupMsgContent createFromParcel(Parcel source) {
            return new RequestJoinGroupMsgContent(source);
        }

        @Override
        public RequestJoinGroupMsgContent[] newArray(int size) {
            return new RequestJoinGroupMsgContent[size];
        }
    };
}
