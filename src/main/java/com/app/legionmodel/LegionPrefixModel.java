/*
 * Carries one pendant's id, level, name, status, expiry, type, tips text, default avatar and
 * creation fee, and moves them through an Android Parcel. There are no nested objects, so the
 * format is a flat run of seven ints and two strings.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe the pendent for legion
 */
public class LegionPrefixModel implements Parcelable {

    /** 坠饰id */
    public int prefixId = 0;

    /** 坠饰等级 */
    public int prefixLevel = 0;

    /** 坠饰名称 */
    public String prefixName;
    /** 坠饰状态 */
    public int prefixStatus = 0;

    /** 坠饰到期时间 */
    public int prefixExpire = 0;

    /** 坠饰类型 */
    public int prefixType = 0;

    public String tipsValue;

    public String defaultAvatar;

    /**
     * Written last in the Parcel, so any field added after it must also be read after it in the
     * constructor.
     */
    public int createFee = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All nine fields are written in declaration order, and the Parcel constructor reads them in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.prefixId);
        dest.writeInt(this.prefixLevel);
        dest.writeString(this.prefixName);
        dest.writeInt(this.prefixStatus);
        dest.writeInt(this.prefixExpire);
        dest.writeInt(this.prefixType);
        dest.writeString(this.tipsValue);
        dest.writeString(this.defaultAvatar);
        dest.writeInt(this.createFee);
    }

    public LegionPrefixModel() {    }

    /**
     * Reads each value from the slot writeToParcel used. Swapping prefixName and prefixStatus, for
     * example, would read a string slot as an int and misalign every later field.
     */
    public LegionPrefixModel(Parcel in) {
        this.prefixId = in.readInt();
        this.prefixLevel = in.readInt();
        this.prefixName = in.readString();
        this.prefixStatus = in.readInt();
        this.prefixExpire = in.readInt();
        this.prefixType = in.readInt();
        this.tipsValue = in.readString();
        this.defaultAvatar = in.readString();
        this.createFee = in.readInt();
    }

    /**
     * The platform looks up this field by name when a LegionPrefixModel is unparcelled.
     */
    public static final Creator<LegionPrefixModel> CREATOR = new Creator<LegionPrefixModel>() {
        @Override
        public LegionPrefixModel createFromParcel(Parcel source) {
            return new LegionPrefixModel(source);
        }

        @Override
        public LegionPrefixModel[] newArray(int size) {
            return new LegionPrefixModel[size];
        }
    };
}
