/*
 * Holds one legion member's name, role number and admin flag, and carries them across a Parcel.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One member on the legion home page: name, role in the legion and whether an admin.
 */
public class LegionMemberInfoModel implements Parcelable {
    public String name;
    public int role;
    public boolean admin;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.role);
        // The admin flag is written as one byte: 1 for true, 0 for false.
        dest.writeByte(this.admin ? (byte) 1 : (byte) 0);
    }

    public LegionMemberInfoModel() {    }

    /**
     * Reads name, role and admin in the order writeToParcel wrote them.
     */
    public LegionMemberInfoModel(Parcel in) {
        this.name = in.readString();
        this.role = in.readInt();
        // Any non-zero byte reads back as true, so the 1 written for an admin comes back as admin
        // true.
        this.admin = in.readByte() != 0;
    }

    public static final Creator<LegionMemberInfoModel> CREATOR = new Creator<LegionMemberInfoModel>() {
        @Override
        public LegionMemberInfoModel createFromParcel(Parcel source) {
            return new LegionMemberInfoModel(source);
        }

        @Override
        public LegionMemberInfoModel[] newArray(int size) {
            return new LegionMemberInfoModel[size];
        }
    };
}
