package com.app.user.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields every user record shares: id, name, avatar, level and country. AccountInfo extends
 * it and writes its own fields to a parcel after these.
 */
public class BasicUserInfo implements Parcelable {
    public String uid = "";
    public String nickname = "";
    public String face = "";
    public long level;
    /**
     * Level mixed with the uid hash (see hashUid), kept beside level so the two can be compared.
     */
    public long levelValue;
    public String country = "";
    public String countryCode = "";

    public BasicUserInfo() {
    }

    public BasicUserInfo(Parcel parcel) {
        this.uid = parcel.readString();
        this.nickname = parcel.readString();
        this.face = parcel.readString();
        this.level = parcel.readLong();
        this.levelValue = parcel.readLong();
        this.country = parcel.readString();
        this.countryCode = parcel.readString();
    }

    /**
     * The hash of a uid that levelValue is mixed with; 0 for a null uid.
     */
    public static long hashUid(String uid) {
        return uid == null ? 0L : uid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.uid);
        parcel.writeString(this.nickname);
        parcel.writeString(this.face);
        parcel.writeLong(this.level);
        parcel.writeLong(this.levelValue);
        parcel.writeString(this.country);
        parcel.writeString(this.countryCode);
    }

    public static final Parcelable.Creator<BasicUserInfo> CREATOR = new Parcelable.Creator<BasicUserInfo>() {
        public BasicUserInfo createFromParcel(Parcel parcel) {
            return new BasicUserInfo(parcel);
        }

        public BasicUserInfo[] newArray(int size) {
            return new BasicUserInfo[size];
        }
    };
}
