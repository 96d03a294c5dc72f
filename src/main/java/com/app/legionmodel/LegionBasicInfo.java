/*
 * Holds a legion's summary fields and turns them into an Android Parcel so the object can be
 * passed between components. writeToParcel writes every field in one fixed order, and the Parcel
 * constructor reads them back in exactly that order. A Parcel stores no field names, so any
 * mismatch shifts every later value. The home-detail, unfinished and search models shown alongside
 * extend this class and append their own fields after these. They call super first on both the
 * write and read side.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe the basic information for legion
 */
public class LegionBasicInfo implements Parcelable {

    public String id;
    public String name;

    public String masterName;
    public String slogan;

    public String badge;
    public String icon;

    /** 等级 */
    public int level = 0;
    /** 排序 */
    public int rank = 0;

    /** 经验 */
    public int exp = 0;
    /** 排名 */
    public int ranking = -1;

    /** 当前人数 */
    public int memberCount = 0;
    /** 最大人数 */
    public int maxMemberCount = 0;

    public int maxLevel = 0;

    public int status = 0;

    /** 创建日期 */
    public long createTime = 0;

    public int type;

    public String notice;

    public String declaration;

    public int vipLevel = 0;

    public LegionPrivModel privInfo;

    public int joinLimit = 0;

    public int joinFlag = 0;

    public String avatar;

    public String introduction;

    public String tipsValue;

    /** 服务端会话 id */
    public String sid;

    /** 当前用户在军团中的角色 */
    public int role = 0;

    /** 战力 */
    public long power = 0;

    /** 菜单权限：1 为可用 */
    public int managePermission = 0;
    public int editPermission = 0;
    public int sharePermission = 0;
    public int reportPermission = 0;

    /** 军团群聊 id */
    public String groupId;

    public String creatorId;

    /** 置顶、消息通知开关：1 为开 */
    public int topState = 0;
    public int noticeState = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. Ints and longs take fixed slots, and strings may be null.
     * privInfo goes through writeParcelable, which records a class name or a null marker first.
     * Adding a field means adding it here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.masterName);
        dest.writeString(this.slogan);
        dest.writeString(this.badge);
        dest.writeString(this.icon);
        dest.writeInt(this.level);
        dest.writeInt(this.rank);
        dest.writeInt(this.exp);
        dest.writeInt(this.ranking);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.maxMemberCount);
        dest.writeInt(this.maxLevel);
        dest.writeInt(this.status);
        dest.writeLong(this.createTime);
        dest.writeInt(this.type);
        dest.writeString(this.notice);
        dest.writeString(this.declaration);
        dest.writeInt(this.vipLevel);
        dest.writeParcelable(this.privInfo, flags);
        dest.writeInt(this.joinLimit);
        dest.writeInt(this.joinFlag);
        dest.writeString(this.avatar);
        dest.writeString(this.introduction);
        dest.writeString(this.tipsValue);
        dest.writeString(this.sid);
        dest.writeInt(this.role);
        dest.writeLong(this.power);
        dest.writeInt(this.managePermission);
        dest.writeInt(this.editPermission);
        dest.writeInt(this.sharePermission);
        dest.writeInt(this.reportPermission);
        dest.writeString(this.groupId);
        dest.writeString(this.creatorId);
        dest.writeInt(this.topState);
        dest.writeInt(this.noticeState);
    }

    /**
     * Leaves every field at its declared default: strings and privInfo null, ranking -1, other
     * numbers 0.
     */
    public LegionBasicInfo() {    }

    /**
     * Mirrors writeToParcel read for read. The LegionPrivModel class loader lets readParcelable
     * resolve that class. Subclass constructors call this first, so when it returns the Parcel is
     * positioned at the first subclass field.
     */
    public LegionBasicInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.masterName = in.readString();
        this.slogan = in.readString();
        this.badge = in.readString();
        this.icon = in.readString();
        this.level = in.readInt();
        this.rank = in.readInt();
        this.exp = in.readInt();
        this.ranking = in.readInt();
        this.memberCount = in.readInt();
        this.maxMemberCount = in.readInt();
        this.maxLevel = in.readInt();
        this.status = in.readInt();
        this.createTime = in.readLong();
        this.type = in.readInt();
        this.notice = in.readString();
        this.declaration = in.readString();
        this.vipLevel = in.readInt();
        this.privInfo = in.readParcelable(LegionPrivModel.class.getClassLoader());
        this.joinLimit = in.readInt();
        this.joinFlag = in.readInt();
        this.avatar = in.readString();
        this.introduction = in.readString();
        this.tipsValue = in.readString();
        this.sid = in.readString();
        this.role = in.readInt();
        this.power = in.readLong();
        this.managePermission = in.readInt();
        this.editPermission = in.readInt();
        this.sharePermission = in.readInt();
        this.reportPermission = in.readInt();
        this.groupId = in.readString();
        this.creatorId = in.readString();
        this.topState = in.readInt();
        this.noticeState = in.readInt();
    }

    /**
     * The platform finds this static field by name to rebuild instances and arrays. Each subclass
     * declares its own so it comes back as the subclass.
     */
    public static final Creator<LegionBasicInfo> CREATOR = new Creator<LegionBasicInfo>() {
        @Override
        public LegionBasicInfo createFromParcel(Parcel source) {
            return new LegionBasicInfo(source);
        }

        @Override
        public LegionBasicInfo[] newArray(int size) {
            return new LegionBasicInfo[size];
        }
    };
}
