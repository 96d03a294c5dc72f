/*
 * Carries a single integer, re_pull, in a RongCloud message tagged liveme:taskrefresh, which the
 * flags mark as counted and persisted. Two pairs of methods must stay symmetric: encode writes
 * {"re_pull": n} as UTF-8 bytes that the byte-array constructor reads back, and writeToParcel
 * writes one int that the Parcel constructor reads back through CREATOR. Send and show
 * probabilities are fixed at 1 for every channel type.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "liveme:taskrefresh", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TaskListUpdateMsg extends BaseContent {

    private int re_pull;

    public int getRe_pull() {
        return re_pull;
    }

    public TaskListUpdateMsg() {
    }

    /**
     * A missing key or invalid JSON leaves re_pull at 0. optInt converts numeric strings, so
     * {"re_pull":"2"} yields 2.
     */
    public TaskListUpdateMsg(byte[] data) {
        String jsonStr = null;
        try {
            // Every Java platform must support UTF-8, so this catch is not reached in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            re_pull = jsonObject.optInt("re_pull");
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    public TaskListUpdateMsg(Parcel in) {
        re_pull = in.readInt();
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("re_pull", re_pull);

        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when getBytes throws, which UTF-8 support rules out.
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
        // Must mirror the single readInt in the Parcel constructor; any added field has to be
        // written and read at the same position.
        dest.writeInt(re_pull);
    }

    public static final Parcelable.Creator<TaskListUpdateMsg> CREATOR = new Parcelable.Creator<TaskListUpdateMsg>() {
        @Override
        public TaskListUpdateMsg createFromParcel(Parcel source) {
            return new TaskListUpdateMsg(source);
        }

        @Override
        public TaskListUpdateMsg[] newArray(int size) {
            return new TaskListUpdateMsg[size];
        }
    };
}
