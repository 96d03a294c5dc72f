/*
 * Wraps a single nickname string so it can be nested as a Parcelable, as LegionNoFinishModel does
 * with nickNameInfo. Its Parcel form is just that one string, which may be null.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class LegionNickNameModel implements Parcelable {


    public String nickName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
    }

    public LegionNickNameModel() {    }

    /**
     * Reads the one string writeToParcel wrote, so a null nickname comes back as null.
     */
    public LegionNickNameModel(Parcel in) {
        this.nickName = in.readString();
    }

    public static final Creator<LegionNickNameModel> CREATOR = new Creator<LegionNickNameModel>() {
        @Override
        public LegionNickNameModel createFromParcel(Parcel source) {
            return new LegionNickNameModel(source);
        }

        @Override
        public LegionNickNameModel[] newArray(int size) {
            return new LegionNickNameModel[size];
        }
    };
}
