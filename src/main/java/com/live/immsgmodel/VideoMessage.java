/*
 * Defines an IM message type tagged app:videomessage that wraps another MessageContent held in
 * memory through getMsg and setMsg.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "app:videomessage", flag = 3)
public class VideoMessage extends MessageContent {
    public static final Parcelable.Creator<VideoMessage> CREATOR = new Parcelable.Creator<VideoMessage>() {
        @Override
        public VideoMessage createFromParcel(Parcel parcel) {
            return new VideoMessage(parcel);
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };

    private MessageContent msg;

    public MessageContent getMsg() {
        return msg;
    }

    public void setMsg(MessageContent msg) {
        this.msg = msg;
    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing, so the two stay
     * in step.
     */
    public VideoMessage(Parcel parcel) {

    }

    public VideoMessage() {
    }

    /**
     * Returns a one-byte array that is the same whatever msg holds.
     */
    @Override
    public byte[] encode() {
        return new byte[1];
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
