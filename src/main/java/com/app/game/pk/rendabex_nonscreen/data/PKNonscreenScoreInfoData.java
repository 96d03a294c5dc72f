/*
 * Holds one user's rank and score in a non-screen PK and moves them through a Parcel. CREATOR
 * rebuilds instances with the Parcel constructor. The no-argument constructor leaves rank and
 * score at 0 and uid null, to be filled by hand.
 */
package com.app.game.pk.rendabex_nonscreen.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PKNonscreenScoreInfoData implements Parcelable {
    public int rank;
    public int score;
    public String uid;

    public static final Creator<PKNonscreenScoreInfoData> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(final Parcel parcel) {
            return new PKNonscreenScoreInfoData(parcel);
        }

        @Override
        public Object[] newArray(final int n) {
            return new PKNonscreenScoreInfoData[n];
        }
    };

    public int describeContents() {
        return 0;
    }

    public PKNonscreenScoreInfoData() {
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written as score, rank, uid. The Parcel constructor reads them in this same
        // order, so reordering only one side shifts every field read afterward.
        parcel.writeInt(score);
        parcel.writeInt(rank);
        parcel.writeString(uid);
    }

    public PKNonscreenScoreInfoData(Parcel parcel) {
        score = parcel.readInt();
        rank = parcel.readInt();
        uid = parcel.readString();
    }
}
