/*
 * Describes the receiver of a gift send: its identity, host, gift type, timing, team and the
 * report fields. It travels between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle all fields in the same order and must be kept in step. giftType
 * travels as its key and comes back as RENDABEX, VCALL or COMMON. clone copies every field into a
 * new instance built by the no-arg constructor.
 */
package com.torrovex.video.chat.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.live.utils.CommonsSDK;

import app.pay.CommonUtils2;

import app.params.ParamEncoder;

import app.user.callbacks.UiHelper;

public class SendGiftTargetInfo implements Parcelable {
    public String uid;
    public String vid;
    public String headUrl;
    public String name;
    public String extra;
    public String hostId;
    /**
     * Defaults to COMMON; writeToParcel calls getKey on it, so it must be non-null when the object
     * is parceled, including when the seven-argument constructor was given null.
     */
    public CommonsSDK.GiftType giftType = CommonsSDK.GiftType.COMMON;
    public long timestamp;
    public int sendType;
    public long sendTime;
    public String teamId;
    public String teamName;
    public int teamRole;
    public boolean isMyTeam = false;
    /** The target's country, area and language, and the room's tag and content type, for the gift reports. */
    public String country;
    public String area;
    public String language;
    public String roomTag;
    public String contentType;
    /** The target's level and gender, its seat and role in the room, and the kind of target (1: a guest). */
    public int level;
    public int gender;
    public int seatIndex;
    public int role;
    public int targetType;
    /** The host's kind, whether the sender follows the target (1) and whether the room is private (1). */
    public int hostType;
    public int followed;
    public int privateRoom;

    /**
     * Sets only the seven identity and gift fields; timing, team and report fields stay 0, null or
     * false.
     */
    public SendGiftTargetInfo(String uid, String vid, String headUrl, String name, String extra,
        String hostId, CommonsSDK.GiftType giftType) {
        this.uid = uid;
        this.vid = vid;
        this.headUrl = headUrl;
        this.name = name;
        this.extra = extra;
        this.hostId = hostId;
        this.giftType = giftType;
    }

    @Override
    public SendGiftTargetInfo clone() {
        SendGiftTargetInfo info = new SendGiftTargetInfo();
        info.uid = this.uid;
        info.vid = this.vid;
        info.headUrl = this.headUrl;
        info.name = this.name;
        info.extra = this.extra;
        info.hostId = this.hostId;
        info.giftType = this.giftType;
        info.timestamp = this.timestamp;
        info.sendType = this.sendType;
        info.sendTime = this.sendTime;
        info.teamId = this.teamId;
        info.teamName = this.teamName;
        info.teamRole = this.teamRole;
        info.isMyTeam = this.isMyTeam;
        info.country = this.country;
        info.area = this.area;
        info.language = this.language;
        info.roomTag = this.roomTag;
        info.contentType = this.contentType;
        info.level = this.level;
        info.gender = this.gender;
        info.seatIndex = this.seatIndex;
        info.role = this.role;
        info.targetType = this.targetType;
        info.hostType = this.hostType;
        info.followed = this.followed;
        info.privateRoom = this.privateRoom;
        return info;
    }

    @Override
    public String toString() {
        StringBuilder sb = CommonUtils2.newBuilderWith("SendGiftTargetInfo{uid=\'");
        UiHelper.appendCharJoin(sb, this.uid, '\'', ", vid=\'");
        UiHelper.appendCharJoin(sb, this.vid, '\'', ", headUrl=\'");
        UiHelper.appendCharJoin(sb, this.headUrl, '\'', ", name=\'");
        UiHelper.appendCharJoin(sb, this.name, '\'', ", extra=\'");
        UiHelper.appendCharJoin(sb, this.extra, '\'', ", hostId=\'");
        UiHelper.appendCharJoin(sb, this.hostId, '\'', ", giftType=");
        return androidx.constraintlayout.core.widgets.analyzer.a_2.q(sb.append(giftType).append(", isMyTeam="), isMyTeam, '}');
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in SendGiftTargetInfo(Parcel); adding, removing
        // or moving a field in one without the other shifts every later value.
        dest.writeString(this.uid);
        dest.writeString(this.vid);
        dest.writeString(this.headUrl);
        dest.writeString(this.name);
        dest.writeString(this.extra);
        dest.writeString(this.hostId);
        // Only the key string is written, not the enum itself.
        dest.writeString(this.giftType.getKey());
        dest.writeLong(this.timestamp);
        dest.writeInt(this.sendType);
        dest.writeLong(this.sendTime);
        dest.writeString(teamId);
        dest.writeString(teamName);
        dest.writeInt(teamRole);
        // The boolean is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(isMyTeam ? 1 : 0);
        dest.writeString(country);
        dest.writeString(area);
        dest.writeString(language);
        dest.writeString(roomTag);
        dest.writeString(contentType);
        dest.writeInt(level);
        dest.writeInt(gender);
        dest.writeInt(seatIndex);
        dest.writeInt(role);
        dest.writeInt(targetType);
        dest.writeInt(hostType);
        dest.writeInt(followed);
        dest.writeInt(privateRoom);
    }

    public SendGiftTargetInfo(Parcel in) {
        // Defaults are set first, matching the no-arg constructor, and then every field is read in
        // write order.
        this.giftType = CommonsSDK.GiftType.COMMON;
        this.isMyTeam = false;
        this.uid = in.readString();
        this.vid = in.readString();
        this.headUrl = in.readString();
        this.name = in.readString();
        this.extra = in.readString();
        this.hostId = in.readString();
        String type = in.readString();
        // Example: a key equal to RENDABEX's key in any letter case gives RENDABEX, one equal to
        // VCALL's key gives VCALL, and null, empty or any other key, such as COMMON's, falls back
        // to COMMON.
        if (ParamEncoder.isNullOrEmpty(type) || !type.equalsIgnoreCase(CommonsSDK.GiftType.RENDABEX.getKey())) {
            if (ParamEncoder.isNullOrEmpty(type) || !type.equalsIgnoreCase(CommonsSDK.GiftType.VCALL.getKey())) {
                this.giftType = CommonsSDK.GiftType.COMMON;
            } else {
                this.giftType = CommonsSDK.GiftType.VCALL;
            }
        } else {
            this.giftType = CommonsSDK.GiftType.RENDABEX;
        }
        this.timestamp = in.readLong();
        this.sendType = in.readInt();
        this.sendTime = in.readLong();
        this.teamId = in.readString();
        this.teamName = in.readString();
        this.teamRole = in.readInt();
        this.isMyTeam = in.readInt() == 1;
        this.country = in.readString();
        this.area = in.readString();
        this.language = in.readString();
        this.roomTag = in.readString();
        this.contentType = in.readString();
        this.level = in.readInt();
        this.gender = in.readInt();
        this.seatIndex = in.readInt();
        this.role = in.readInt();
        this.targetType = in.readInt();
        this.hostType = in.readInt();
        this.followed = in.readInt();
        this.privateRoom = in.readInt();
    }

    /**
     * Used by clone; all fields other than giftType and isMyTeam start at Java defaults.
     */
    public SendGiftTargetInfo() {
        this.giftType = CommonsSDK.GiftType.COMMON;
        this.isMyTeam = false;
    }

    /**
     * The Parcelable contract needs this static CREATOR: createFromParcel rebuilds the object
     * through the Parcel constructor, and newArray returns an array of null entries of the
     * requested size.
     */
    public static final Creator<SendGiftTargetInfo> CREATOR = new Creator<SendGiftTargetInfo>() {
        @Override
        public SendGiftTargetInfo createFromParcel(Parcel source) {
            return new SendGiftTargetInfo(source);
        }

        @Override
        public SendGiftTargetInfo[] newArray(int size) {
            return new SendGiftTargetInfo[size];
        }
    };
}
