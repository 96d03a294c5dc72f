/*
 * Carries one user's details entry (title, online flag, user key, count, timestamp and a friend
 * list) and passes it between Android components as a Parcelable.
 */
package com.app.user.personal.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.user.account.AnchorFriend;

import java.util.List;

public class InsDetailsBo implements Parcelable {
    public static final Parcelable.Creator<InsDetailsBo> CREATOR = new Parcelable.Creator<InsDetailsBo>() {
        public InsDetailsBo createFromParcel(Parcel parcel) {
            return new InsDetailsBo(parcel);
        }

        public InsDetailsBo[] newArray(int i) {
            return new InsDetailsBo[i];
        }
    };
    public int count;
    public List<AnchorFriend> friends;
    public boolean online;
    public long timestamp;
    public String title;
    public String userKey;

    public String getUserKey() {
        return this.userKey;
    }

    public boolean equals(Object obj) {
        // Two entries are equal when the other's user key equals this one's. The other's key must
        // be non-null, because equals is called on it.
        if (obj instanceof InsDetailsBo) {
            return ((InsDetailsBo) obj).getUserKey().equals(this.userKey);
        }
        return false;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the Parcel constructor: title, online byte, userKey,
     * count, timestamp, then friends.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeByte(this.online ? (byte) 1 : 0);
        parcel.writeString(this.userKey);
        parcel.writeInt(this.count);
        parcel.writeLong(this.timestamp);
        parcel.writeTypedList(this.friends);
    }

    public InsDetailsBo() {
    }

    public InsDetailsBo(Parcel parcel) {
        this.title = parcel.readString();
        boolean z = true;
        // Any nonzero byte reads back as true.
        if (parcel.readByte() == 0) {
            z = false;
        }
        this.online = z;
        this.userKey = parcel.readString();
        this.count = parcel.readInt();
        this.timestamp = parcel.readLong();
        // Friends are rebuilt through AnchorFriend.CREATOR. A null list written by writeTypedList
        // reads back as null.
        this.friends = parcel.createTypedArrayList(AnchorFriend.CREATOR);
    }
}
