/*
 * Adds three fields to the basic legion info: a finish time, a nested nickname object and the
 * isMine flag. The Parcel holds the base fields first, then these three in order. Both
 * writeToParcel and the Parcel constructor therefore begin with the superclass call.
 */
package com.app.legionmodel;

import android.os.Parcel;

/**
 * Describe the information for legion which has no finished
 */
public class LegionNoFinishModel extends LegionBasicInfo {

    public long finishTime = 0;
    public LegionNickNameModel nickNameInfo;
    /** 1 when the current user started this legion */
    public int isMine = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.finishTime);
        // writeParcelable writes the class name before the object, or a null marker, so a missing
        // nickNameInfo still round-trips as null.
        dest.writeParcelable(this.nickNameInfo, flags);
        dest.writeInt(this.isMine);
    }

    public LegionNoFinishModel() {    }

    public LegionNoFinishModel(Parcel in) {
        super(in);
        this.finishTime = in.readLong();
        this.nickNameInfo = in.readParcelable(LegionNickNameModel.class.getClassLoader());
        this.isMine = in.readInt();
    }

    public static final Creator<LegionNoFinishModel> CREATOR = new Creator<LegionNoFinishModel>() {
        @Override
        public LegionNoFinishModel createFromParcel(Parcel source) {
            return new LegionNoFinishModel(source);
        }

        @Override
        public LegionNoFinishModel[] newArray(int size) {
            return new LegionNoFinishModel[size];
        }
    };
}
