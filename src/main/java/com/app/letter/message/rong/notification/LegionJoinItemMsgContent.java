/*
 * Models a join-group notification whose JSON payload is a nested grp object plus _cuuid_. The
 * byte constructor parses grp when it is present and reads _cuuid_ through getCUUIDFromJson.
 * buildJson writes grp and the string form of _cuuid_, and encode produces UTF-8 bytes or null.
 * The Parcel form is exactly the base class's.
 */
package com.app.letter.message.rong.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

//加入群组
@MessageTag(value = "app:grpjoinitems",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LegionJoinItemMsgContent extends BaseNotificationMsgContent {

    public LegionJoinItemMsgContent(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing grp, or one that is not an object, leaves the group fields unchanged.
            JSONObject grpJsonObj = jsonObject.optJSONObject("grp");
            if (grpJsonObj != null) {
                parseGroupJsonObj(grpJsonObj);
            }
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
            // The concatenation always stores _cuuid_ as text; if _cuuid_ is null, the text null
            // is written.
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

    //消息类型
    @Override
    public int getType() {
        return 114;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing beyond the base class, which matches the Parcel constructor reading
        // nothing more.
        super.writeToParcel(dest, flags);
    }

    public LegionJoinItemMsgContent(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LegionJoinItemMsgContent> CREATOR = new Parcelable.Creator<LegionJoinItemMsgContent>() {
        @Override
        public LegionJoinItemMsgContent createFromParcel(Parcel source) {
            return new LegionJoinItemMsgContent(source);
        }

        @Override
        public LegionJoinItemMsgContent[] newArray(int size) {
            return new LegionJoinItemMsgContent[size];
        }
    };
}
