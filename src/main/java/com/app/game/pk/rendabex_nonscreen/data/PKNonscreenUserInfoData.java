package com.app.game.pk.rendabex_nonscreen.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user entry of a no-screen PK's end info (PKNonscreenEndInfoData.userList). Nothing fills or
 * reads an entry's fields yet, so it parcels none.
 */
public class PKNonscreenUserInfoData implements Parcelable {

    public static final Creator<PKNonscreenUserInfoData> CREATOR = new Creator<PKNonscreenUserInfoData>() {
        @Override
        public PKNonscreenUserInfoData createFromParcel(Parcel parcel) {
            return new PKNonscreenUserInfoData(parcel);
        }

        @Override
        public PKNonscreenUserInfoData[] newArray(int n) {
            return new PKNonscreenUserInfoData[n];
        }
    };

    public PKNonscreenUserInfoData() {
    }

    public PKNonscreenUserInfoData(Parcel parcel) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
    }
}
