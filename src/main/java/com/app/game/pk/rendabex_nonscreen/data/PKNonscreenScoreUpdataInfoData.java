/*
 * Carries a score update for one non-screen PK battle, a battle id plus a list of per-user score
 * entries, through a Parcel. writeToParcel and the Parcel constructor both handle battleId first
 * and scoreList second. CREATOR rebuilds objects with that constructor.
 */
package com.app.game.pk.rendabex_nonscreen.data;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

import java.util.ArrayList;

public class PKNonscreenScoreUpdataInfoData implements Parcelable {
    public ArrayList<PKNonscreenScoreInfoData> scoreList;
    public String battleId;

    public static final Creator<PKNonscreenScoreUpdataInfoData> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(final Parcel parcel) {
            return new PKNonscreenScoreUpdataInfoData(parcel);
        }

        @Override
        public Object[] newArray(final int n) {
            return new PKNonscreenScoreUpdataInfoData[n];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * A hand-built instance starts with an empty list, so callers can add entries at once. The
     * Parcel constructor instead takes whatever list ParcelUtils returns.
     */
    public PKNonscreenScoreUpdataInfoData() {
        this.scoreList = new ArrayList<>();
    }

    public void writeToParcel(Parcel parcel, int i) {
        // battleId goes first and scoreList second; the Parcel constructor keeps this field order
        // when reading.
        ParcelUtils.writeToParcel(parcel, battleId);
        ParcelUtils.writeToParcel(parcel, scoreList);
    }

    public PKNonscreenScoreUpdataInfoData(Parcel parcel) {
        battleId = parcel.readString();
        scoreList = (ArrayList<PKNonscreenScoreInfoData>) ParcelUtils.readListFromParcel(parcel, PKNonscreenScoreInfoData.class);
    }
}
