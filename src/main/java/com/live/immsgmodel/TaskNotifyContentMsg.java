/*
 * Carries a task trigger notice with a string pid and an int msgType, tagged liveme:tasktrigger as
 * a counted and persisted RongCloud message. On the wire the fields use the keys p_id and
 * msg_type: encode builds that JSON as UTF-8 bytes, and the byte-array constructor parses it back.
 * The Parcel path writes pid and then msgType, and the Parcel constructor reads them in that order
 * through CREATOR.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "liveme:tasktrigger", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TaskNotifyContentMsg extends BaseContent {
    private String pid;
    private int msgType;

    public String getPid() {
        return pid;
    }

    public int getMsgType() {
        return msgType;
    }



    public TaskNotifyContentMsg() {
    }

    public TaskNotifyContentMsg(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The wire keys differ from the field names. A missing p_id gives an empty string
            // rather than null, and a missing msg_type gives 0.
            pid = jsonObject.optString("p_id");
            msgType = jsonObject.optInt("msg_type");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Reads the string before the int, as writeToParcel wrote them; swapping either side would
     * misread both fields.
     */
    public TaskNotifyContentMsg(Parcel in) {
        pid = in.readString();
        msgType = in.readInt();


    }


    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When pid is null, JSONObject.put removes the key instead of storing null, so the
            // decoder reads it back as an empty string.
            jsonObject.put("p_id", pid);
            jsonObject.put("msg_type", msgType);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public double probabilityOfSend(int channelType) {
        return 1;
    }

    @Override
    public double probabilityOfShow(int channelType) {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeInt(msgType);


    }

    public static final Parcelable.Creator<TaskNotifyContentMsg> CREATOR = new Parcelable.Creator<TaskNotifyContentMsg>() {
        @Override
        public TaskNotifyContentMsg createFromParcel(Parcel in) {
            return new TaskNotifyContentMsg(in);
        }

        @Override
        public TaskNotifyContentMsg[] newArray(int size) {
            return new TaskNotifyContentMsg[size];
        }
    };
}
