/*
 * Holds a legion's month activity: the gathered and target values as strings, plus a remaining
 * time as a long. It carries these across a Parcel.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The legion's activity of the month: the power gathered, the target, and the seconds left in
 * the month.
 */
public class LegionMonthExpModel implements Parcelable {
    public String exp;
    public String targetExp;
    public long remainTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // exp and targetExp may be null; writeString and readString carry a null value through
        // unchanged.
        dest.writeString(this.exp);
        dest.writeString(this.targetExp);
        dest.writeLong(this.remainTime);
    }

    public LegionMonthExpModel() {    }

    /**
     * Reads the fields in the order writeToParcel wrote them: the two strings first, then the
     * long.
     */
    public LegionMonthExpModel(Parcel in) {
        this.exp = in.readString();
        this.targetExp = in.readString();
        this.remainTime = in.readLong();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this class from a Parcel.
     */
    public static final Creator<LegionMonthExpModel> CREATOR = new Creator<LegionMonthExpModel>() {
        @Override
        public LegionMonthExpModel createFromParcel(Parcel source) {
            return new LegionMonthExpModel(source);
        }

        @Override
        public LegionMonthExpModel[] newArray(int size) {
            return new LegionMonthExpModel[size];
        }
    };
}
