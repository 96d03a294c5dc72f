/*
 * Holds a legion's level experience as three longs and carries them across a Parcel.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The legion's level experience: the current value and the bounds of the current level.
 */
public class LegionLevelExpModel implements Parcelable {
    public long currentExp;
    public long minExp;
    public long maxExp;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, current then min then max, must match the read order in the Parcel
        // constructor, because a Parcel stores values by position, not by name.
        dest.writeLong(this.currentExp);
        dest.writeLong(this.minExp);
        dest.writeLong(this.maxExp);
    }

    public LegionLevelExpModel() {    }

    /**
     * Reads the three longs in the order writeToParcel wrote them.
     */
    public LegionLevelExpModel(Parcel in) {
        this.currentExp = in.readLong();
        this.minExp = in.readLong();
        this.maxExp = in.readLong();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this class from a Parcel.
     */
    public static final Creator<LegionLevelExpModel> CREATOR = new Creator<LegionLevelExpModel>() {
        @Override
        public LegionLevelExpModel createFromParcel(Parcel source) {
            return new LegionLevelExpModel(source);
        }

        @Override
        public LegionLevelExpModel[] newArray(int size) {
            return new LegionLevelExpModel[size];
        }
    };
}
