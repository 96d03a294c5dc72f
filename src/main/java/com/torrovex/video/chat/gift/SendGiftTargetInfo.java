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
    public CommonsSDK.GiftType giftType = CommonsSDK.GiftType.COMMON;
    public long timestamp;
    public int sendType;
    public long sendTime;
    public String teamId;
    public String teamName;
    public int teamRole;
    public boolean isMyTeam = false;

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.vid);
        dest.writeString(this.headUrl);
        dest.writeString(this.name);
        dest.writeString(this.extra);
        dest.writeString(this.hostId);
        dest.writeString(this.giftType.getKey());
        dest.writeLong(this.timestamp);
        dest.writeInt(this.sendType);
        dest.writeLong(this.sendTime);
        dest.writeString(teamId);
        dest.writeString(teamName);
        dest.writeInt(teamRole);
        dest.writeInt(isMyTeam ? 1 : 0);
    }

    public SendGiftTargetInfo(Parcel in) {
        this.giftType = CommonsSDK.GiftType.COMMON;
        this.isMyTeam = false;
        this.uid = in.readString();
        this.vid = in.readString();
        this.headUrl = in.readString();
        this.name = in.readString();
        this.extra = in.readString();
        this.hostId = in.readString();
        String type = in.readString();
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
    }

    public SendGiftTargetInfo() {
        this.giftType = CommonsSDK.GiftType.COMMON;
        this.isMyTeam = false;
    }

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
