/*
 * Carries the end result of a non-screen PK through a Parcel: the battle id, then the list of user
 * entries. writeToParcel writes these two fields in that order, and the Parcel constructor, which
 * CREATOR calls, reads them back in the same order.
 */
package com.app.game.pk.rendabex_nonscreen.data;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

import java.util.ArrayList;

public class PKNonscreenEndInfoData implements Parcelable {
    public String battleId;
    public ArrayList<PKNonscreenUserInfoData> userList = new ArrayList<>();

    public static final Creator<PKNonscreenEndInfoData> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(final Parcel parcel) {
            return new PKNonscreenEndInfoData(parcel);
        }

        @Override
        public Object[] newArray(final int n) {
            return new PKNonscreenEndInfoData[n];
        }
    };

    public PKNonscreenEndInfoData(Parcel parcel) {
        battleId = parcel.readString();
        // This replaces the empty list set by the field initializer with whatever ParcelUtils
        // returns, so the initializer matters only until this line runs.
        userList = (ArrayList<PKNonscreenUserInfoData>) ParcelUtils.readListFromParcel(parcel, PKNonscreenUserInfoData.class);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(battleId);
        ParcelUtils.writeToParcel(parcel, userList);
    }
}
