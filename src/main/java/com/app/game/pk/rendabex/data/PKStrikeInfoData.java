/*
 * Carries a PK strike window as a start time, a duration and a ratio string, and moves it between
 * Android components as a Parcelable. Unlike the other data classes it writes with Parcel's own
 * writeInt and writeString, and the Parcel constructor reads them back in the same order.
 */
package com.app.game.pk.rendabex.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PKStrikeInfoData implements Parcelable {
    public int startTime;
    public int duration;
    public String ratio;

    public PKStrikeInfoData() {
    }

    @Override
    public String toString() {
        // The label "starttime" is lower-case here and does not match the field name startTime.
        return "PKStrikeInfoData{" +
                "starttime=" + startTime +
                ", duration=" + duration +
                ", ratio='" + ratio + '\'' +
                '}';
    }

    public static final Creator<PKStrikeInfoData> CREATOR = new Creator<PKStrikeInfoData>() {
        @Override
        public PKStrikeInfoData createFromParcel(Parcel source) {
            return new PKStrikeInfoData(source);
        }

        @Override
        public PKStrikeInfoData[] newArray(int size) {
            return new PKStrikeInfoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads two ints and then a string, so this write order must stay fixed; a
        // null ratio is written by writeString and read back as null.
        dest.writeInt(startTime);
        dest.writeInt(duration);
        dest.writeString(ratio);
    }

    public PKStrikeInfoData(Parcel source) {
        startTime = source.readInt();
        duration = source.readInt();
        ratio = source.readString();
    }
}
