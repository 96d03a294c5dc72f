/*
 * Extends the basic legion info with one searchTime value, parcelled after all base fields. The
 * Parcel constructor calls super(in) first, so searchTime is read from the slot right after the
 * base class's last field.
 */
package com.app.legionmodel;

import android.os.Parcel;

/**
 * Describe the search result for legion
 */
public class LegionSearchModel extends LegionBasicInfo {

    public long searchTime = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.searchTime);
    }

    public LegionSearchModel() {    }

    public LegionSearchModel(Parcel in) {
        super(in);
        this.searchTime = in.readLong();
    }

    /**
     * Declared here so unparcelling gives a LegionSearchModel with its searchTime, not the base
     * type.
     */
    public static final Creator<LegionSearchModel> CREATOR = new Creator<LegionSearchModel>() {
        @Override
        public LegionSearchModel createFromParcel(Parcel source) {
            return new LegionSearchModel(source);
        }

        @Override
        public LegionSearchModel[] newArray(int size) {
            return new LegionSearchModel[size];
        }
    };
}
