/*
 * Holds one legion invitation: invite id, inviter name, legion level, member count, legion name,
 * and whether it was accepted or has expired. Fields go into an Android Parcel in declaration
 * order. The Parcel constructor reads them back in the same order.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class LegionInviteModel implements Parcelable {

    public String inviteId;
    public String inviterName;
    public int legionLevel = 0;
    public int memberCount = 0;
    public String legionName;
    public boolean accepted;
    public boolean expired;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inviteId);
        dest.writeString(this.inviterName);
        dest.writeInt(this.legionLevel);
        dest.writeInt(this.memberCount);
        dest.writeString(this.legionName);
        // Each flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.accepted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
    }

    public LegionInviteModel() {    }

    public LegionInviteModel(Parcel in) {
        this.inviteId = in.readString();
        this.inviterName = in.readString();
        this.legionLevel = in.readInt();
        this.memberCount = in.readInt();
        this.legionName = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written in writeToParcel round-trips
        // exactly. Both flags must stay after legionName on both sides.
        this.accepted = in.readByte() != 0;
        this.expired = in.readByte() != 0;
    }

    public static final Creator<LegionInviteModel> CREATOR = new Creator<LegionInviteModel>() {
        @Override
        public LegionInviteModel createFromParcel(Parcel source) {
            return new LegionInviteModel(source);
        }

        @Override
        public LegionInviteModel[] newArray(int size) {
            return new LegionInviteModel[size];
        }
    };
}
