/*
 * Wraps a GroupLiveApplyOrCancelData as an IM message. encode and the byte-array constructor
 * convert it to and from UTF-8 JSON through its own toJson and fromJson. The Parcel path hands the
 * parcel straight to that object's writeToParcel and Parcel constructor. The class holds no other
 * state, so all payload details live in the wrapped object, and both probability overrides return
 * 1.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "app:vcallapplyorcancelcontent", flag = 3)
public class SevenLiveApplyCancelMsgContent extends BaseContent {

    private GroupLiveApplyOrCancelData groupLiveApplyOrCancelData;

    /**
     * This constructor leaves the data null. Call setGroupLiveApplyOrCancelData before encode or
     * writeToParcel, since both dereference it.
     */
    public SevenLiveApplyCancelMsgContent() {
    }

    @Override
    public byte[] encode() {
        try {
            // The JSON layout is defined entirely by the wrapped object's toJson, and it must
            // match the fromJson used by the byte-array constructor.
            return groupLiveApplyOrCancelData.toJson().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public GroupLiveApplyOrCancelData getGroupLiveApplyOrCancelData() {
        return groupLiveApplyOrCancelData;
    }

    public void setGroupLiveApplyOrCancelData(GroupLiveApplyOrCancelData groupLiveApplyOrCancelData) {
        this.groupLiveApplyOrCancelData = groupLiveApplyOrCancelData;
    }

    ////---------------------------------- Parcelable 相关，保证跨进程传输没差错 start---------------------------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the wrapped object is written. The Parcel constructor reads it back with the
        // matching GroupLiveApplyOrCancelData(Parcel), so the two sides must stay paired.
        groupLiveApplyOrCancelData.writeToParcel(dest, flags);
    }

    public SevenLiveApplyCancelMsgContent(byte[] src) {
        String jsonStr = null;

        try {
            jsonStr = new String(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so in practice jsonStr is set before fromJson
            // runs.
            e.printStackTrace();
        }

        groupLiveApplyOrCancelData = GroupLiveApplyOrCancelData.fromJson(jsonStr);
    }

    public SevenLiveApplyCancelMsgContent(Parcel in) {

        groupLiveApplyOrCancelData = new GroupLiveApplyOrCancelData(in);
    }

    /**
     * Android requires this CREATOR to recreate the message from a Parcel; it routes to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SevenLiveApplyCancelMsgContent> CREATOR = new Parcelable.Creator<SevenLiveApplyCancelMsgContent>() {
        @Override
        public SevenLiveApplyCancelMsgContent createFromParcel(Parcel source) {
            return new SevenLiveApplyCancelMsgContent(source);
        }

        @Override
        public SevenLiveApplyCancelMsgContent[] newArray(int size) {
            return new SevenLiveApplyCancelMsgContent[size];
        }
    };

    ////---------------------------------- Parcelable 相关，end---------------------------------------

    /////---------------------------------- 必须要要实现的方法， start--------------------------------------

    @Override
    public double probabilityOfSend(int messageType) {
        // Returns 1 for every messageType, and probabilityOfShow does the same.
        return 1;
    }

    @Override
    public double probabilityOfShow(int messageType) {
        return 1;
    }
/////---------------------------------- 必须要要实现的方法， end--------------------------------------

}
