/*
 * Extends the basic legion info with the data a home page shows: a room level, level and monthly
 * experience objects, and a member list. Its Parcel format is all base-class fields first, then
 * these four. For that reason the Parcel constructor calls super(in) before reading its own
 * fields.
 */
package com.app.legionmodel;

import android.os.Parcel;

import java.util.List;

/**
 * Describe the response's entity for home page
 */
public class LegionHomeDetailModel extends LegionBasicInfo {

    public int roomLevel;
    /** 等级经验 */
    public LegionLevelExpModel levelExp;
    /** 月活跃神威之力 */
    public LegionMonthExpModel monthExp;
    /** 成员列表 */
    public List<LegionMemberInfoModel> members;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.roomLevel);
        dest.writeParcelable(this.levelExp, flags);
        dest.writeParcelable(this.monthExp, flags);
        // writeTypedList writes the size, then each element without class names. The reader
        // therefore needs LegionMemberInfoModel.CREATOR, and a null list is stored as size -1.
        dest.writeTypedList(this.members);
    }

    public LegionHomeDetailModel() {    }

    public LegionHomeDetailModel(Parcel in) {
        super(in);
        this.roomLevel = in.readInt();
        this.levelExp = in.readParcelable(LegionLevelExpModel.class.getClassLoader());
        this.monthExp = in.readParcelable(LegionMonthExpModel.class.getClassLoader());
        this.members = in.createTypedArrayList(LegionMemberInfoModel.CREATOR);
    }

    /**
     * Declared here so unparcelling yields this subclass with its four extra fields, not a plain
     * LegionBasicInfo.
     */
    public static final Creator<LegionHomeDetailModel> CREATOR = new Creator<LegionHomeDetailModel>() {
        @Override
        public LegionHomeDetailModel createFromParcel(Parcel source) {
            return new LegionHomeDetailModel(source);
        }

        @Override
        public LegionHomeDetailModel[] newArray(int size) {
            return new LegionHomeDetailModel[size];
        }
    };
}
