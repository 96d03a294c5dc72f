/*
 * Holds the fields of one message, including group and friend ids, text, extras, direction, type,
 * status, local and online times, and version numbers. It is a plain data carrier that Android can
 * pass across component or process boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor share one fixed field order, and that order differs from the declaration order.
 */
package com.app.letter.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseMessage implements Parcelable {
    public String groupId;
    public String friendId;
    public String msgText;
    public String extra;
    public int sendOrReceive;
    public int type;
    public int msgStatus;
    public long msgLocalTime;
    public long msgOnlineTime;
    public int sendStatus;
    public int needDisplayTime;
    public int version;
    public int miniVersion;
    public String extra1;
    public String reserved;
    public int reservedFlag;

    /**
     * String fields start as empty strings rather than null, so a freshly built message prints and
     * parcels text without null values; the number fields stay at zero.
     */
    public BaseMessage() {
        groupId = "";
        friendId = "";
        msgText = "";
        extra = "";
        extra1 = "";
        reserved = "";
    }

    @Override
    public String toString() {
        return "BaseMessage{" +
                "groupId='" + groupId + '\'' +
                ", friendId='" + friendId + '\'' +
                ", msgText='" + msgText + '\'' +
                ", extra='" + extra + '\'' +
                ", sendOrReceive=" + sendOrReceive +
                ", type=" + type +
                ", msgStatus=" + msgStatus +
                ", msgLocalTime=" + msgLocalTime +
                ", msgOnlineTime=" + msgOnlineTime +
                ", sendStatus=" + sendStatus +
                ", needDisplayTime=" + needDisplayTime +
                ", version=" + version +
                ", miniVersion=" + miniVersion +
                ", extra1='" + extra1 + '\'' +
                ", reserved='" + reserved + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: friendId comes first, groupId is second to last and
        // reservedFlag is last, even though groupId is declared first.
        dest.writeString(this.friendId);
        dest.writeString(this.msgText);
        dest.writeString(this.extra);
        dest.writeInt(this.sendOrReceive);
        dest.writeInt(this.type);
        dest.writeInt(this.msgStatus);
        dest.writeLong(this.msgLocalTime);
        dest.writeLong(this.msgOnlineTime);
        dest.writeInt(this.sendStatus);
        dest.writeInt(this.needDisplayTime);
        dest.writeInt(this.version);
        dest.writeInt(this.miniVersion);
        dest.writeString(this.extra1);
        dest.writeString(this.reserved);
        dest.writeString(this.groupId);
        dest.writeInt(this.reservedFlag);
    }

    /**
     * Reads back in the same sequence as writeToParcel, because a Parcel carries no field names.
     * For example, swapping the reads on the type and sendOrReceive lines would silently exchange
     * those two values.
     */
    public BaseMessage(Parcel in) {
        this.friendId = in.readString();
        this.msgText = in.readString();
        this.extra = in.readString();
        this.sendOrReceive = in.readInt();
        this.type = in.readInt();
        this.msgStatus = in.readInt();
        this.msgLocalTime = in.readLong();
        this.msgOnlineTime = in.readLong();
        this.sendStatus = in.readInt();
        this.needDisplayTime = in.readInt();
        this.version = in.readInt();
        this.miniVersion = in.readInt();
        this.extra1 = in.readString();
        this.reserved = in.readString();
        // groupId is read here, second to last, because writeToParcel writes it just before
        // reservedFlag.
        this.groupId = in.readString();
        this.reservedFlag = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild messages from a Parcel, and newArray gives typed
     * arrays for parcelled lists.
     */
    public static final Parcelable.Creator<BaseMessage> CREATOR = new Parcelable.Creator<BaseMessage>() {
        @Override
        public BaseMessage createFromParcel(Parcel source) {
            return new BaseMessage(source);
        }

        @Override
        public BaseMessage[] newArray(int size) {
            return new BaseMessage[size];
        }
    };
}
