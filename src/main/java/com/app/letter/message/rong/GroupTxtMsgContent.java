/*
 * Wraps a GroupMsg as message content under the tag "app:lettergroupmsgcontent". encode turns the
 * GroupMsg into JSON, adds mentionedInfo and _cuuid_, and returns UTF-8 bytes. The byte-array
 * constructor reverses this, parsing the same JSON back into a GroupMsg and the mention info.
 * Parcelling writes mention info, the group message and _cuuid_ in a fixed order that the Parcel
 * constructor reads back.
 */
package com.app.letter.message.rong;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:lettergroupmsgcontent", flag = 3)
public class GroupTxtMsgContent extends BaseContent {
    public GroupTxtMsgContent() {
    }

    /**
     * Starts as an empty GroupMsg, so buildJson has something to serialise even if setGroupMsg is
     * never called.
     */
    public GroupMsg groupMsg = new GroupMsg();
    public void setGroupMsg(GroupMsg groupMsg){
        this.groupMsg = groupMsg;
    }

    /**
     * Returns null if the GroupMsg JSON cannot be parsed or extended; the exception is swallowed.
     */
    public JSONObject buildJson() {
        try {
            String baseMsgJson = MessageJsonHelper.msgToJson(groupMsg);
            JSONObject jsonObject = new JSONObject(baseMsgJson);
            // The mentionedInfo key is added only when mention info exists.
            if (getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            jsonObject.put("_cuuid_", _cuuid_);
            return jsonObject;
        } catch (JSONException e) {
            e.getMessage();
        }

        return null;
    }

    @Override
    public double probabilityOfSend(int sendTotal) {
        // Send and show probabilities are both fixed at 1, whatever the total passed in.
        return 1.0F;
    }

    @Override
    public double probabilityOfShow(int receiveTotal) {
        return 1.0F;
    }


    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = this.buildJson();
        // A null from buildJson makes encode return null too.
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
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below: mention info, then the group
        // message, then _cuuid_.
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
        this.groupMsg.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, _cuuid_);
    }


    public GroupTxtMsgContent(Parcel in) {

        this.setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        this.groupMsg = new GroupMsg(in);
        _cuuid_ = ParcelUtils.readFromParcel(in);
    }

    public GroupTxtMsgContent(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            // The parsed message is cast to GroupMsg; any other BaseMsg subclass throws
            // ClassCastException, which neither catch handles.
            groupMsg = (GroupMsg) MessageJsonHelper.parseBaseMsg(jsonStr);
            // 在此基础上，再序列化mentioninfo
            jsonStr = null;
            try {
                // The bytes are decoded again to read the raw JSON for mentionedInfo and _cuuid_.
                jsonStr = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj.has("mentionedInfo")) {
                    setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
                }
                super.getCUUIDFromJson(jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }



    public static final Parcelable.Creator<GroupTxtMsgContent> CREATOR = new Parcelable.Creator<GroupTxtMsgContent>() {
        public GroupTxtMsgContent createFromParcel(Parcel parcel) {
            return new GroupTxtMsgContent(parcel);
        }

        public GroupTxtMsgContent[] newArray(int size) {
            return new GroupTxtMsgContent[size];
        }
    };


}
