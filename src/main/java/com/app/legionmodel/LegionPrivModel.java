/*
 * Holds one privilege: id, name, description, level, status and a modify cooldown. LegionBasicInfo
 * nests it as privInfo and writes it with writeParcelable, so these write and read methods run
 * inside that outer Parcel. A length mismatch here therefore shifts the outer object's fields too.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout: a long, two strings that may be null, two ints, then the modify cooldown (a long).
 */
public class LegionPrivModel implements Parcelable {
    public long privId;
    public String privName;
    public String privDesc;
    public int privLevel;
    public int privStatus;
    public long modifyCooldown;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // privId is a long, so it takes writeLong. An int on either side would leave the following
        // strings misaligned.
        dest.writeLong(this.privId);
        dest.writeString(this.privName);
        dest.writeString(this.privDesc);
        dest.writeInt(this.privLevel);
        dest.writeInt(this.privStatus);
        dest.writeLong(this.modifyCooldown);
    }

    public LegionPrivModel() {    }

    /**
     * Runs through CREATOR when LegionBasicInfo reads privInfo. It must consume exactly the six
     * values written, so the outer object's remaining fields line up.
     */
    public LegionPrivModel(Parcel in) {
        this.privId = in.readLong();
        this.privName = in.readString();
        this.privDesc = in.readString();
        this.privLevel = in.readInt();
        this.privStatus = in.readInt();
        this.modifyCooldown = in.readLong();
    }

    public static final Creator<LegionPrivModel> CREATOR = new Creator<LegionPrivModel>() {
        @Override
        public LegionPrivModel createFromParcel(Parcel source) {
            return new LegionPrivModel(source);
        }

        @Override
        public LegionPrivModel[] newArray(int size) {
            return new LegionPrivModel[size];
        }
    };
}
