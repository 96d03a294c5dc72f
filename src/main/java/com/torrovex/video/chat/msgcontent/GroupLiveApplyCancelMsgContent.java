/*
 * Wraps a GroupLiveApplyOrCancelData as an IM message payload and hands all serialization to it.
 * encode uses its toJson, the byte[] constructor its fromJson, and writeToParcel and the Parcel
 * constructor its own parcel methods. No BaseContent common data is written or read on either
 * path.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.live.immsgmodel.BaseContent;

import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

/**
 * Registered under this type name as both persisted and counted.
 */
@MessageTag(value = "app:groupliveapplyorcancel", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GroupLiveApplyCancelMsgContent extends BaseContent {

    /**
     * Null after the no-arg constructor; encode and writeToParcel dereference it, so set it first.
     */
    private com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData groupLiveApplyOrCancelData;

    public GroupLiveApplyCancelMsgContent() {
    }

    @Override
    public byte[] encode() {
        try {
            // Returns null only if UTF-8 encoding is unavailable.
            return groupLiveApplyOrCancelData.toJson().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData getGroupLiveApplyOrCancelData() {
        return groupLiveApplyOrCancelData;
    }

    public void setGroupLiveApplyOrCancelData(com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData groupLiveApplyOrCancelData) {
        this.groupLiveApplyOrCancelData = groupLiveApplyOrCancelData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The data object's own layout is the whole parcel; the Parcel constructor reads it back
        // through that class's Parcel constructor.
        groupLiveApplyOrCancelData.writeToParcel(parcel, i);
    }

    /**
     * Decodes the bytes as UTF-8 and leaves parsing, and its handling of bad input, to fromJson.
     */
    public GroupLiveApplyCancelMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        groupLiveApplyOrCancelData = com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData.fromJson(jsonStr);
    }

    public int describeContents() {
        return 0;
    }

    public double probabilityOfSend(int AppVersion) {
        return 1.0f;
    }

    public double probabilityOfShow(int AppVersion) {
        return 1.0f;
    }

    public static final Parcelable.Creator<GroupLiveApplyCancelMsgContent> CREATOR = new Parcelable.Creator<GroupLiveApplyCancelMsgContent>() {
        public GroupLiveApplyCancelMsgContent createFromParcel(Parcel parcel) {
            return new GroupLiveApplyCancelMsgContent(parcel);
        }

        public GroupLiveApplyCancelMsgContent[] newArray(int size) {
            return new GroupLiveApplyCancelMsgContent[size];
        }
    };

    public GroupLiveApplyCancelMsgContent(Parcel parcel) {
        // Must read the same layout that the wrapped object's writeToParcel wrote.
        groupLiveApplyOrCancelData = new com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData(parcel);
    }
}
