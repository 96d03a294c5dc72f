/*
 * Carries one anchor id as a Parcelable intent extra for the live video player activity.
 * writeToParcel writes the single string and the Parcel constructor reads it back, so both must
 * keep the same field order if fields are added.
 */
package com.torrovex.cmvideo.chat.marquee;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.live.activity.fragment.LiveVideoPlayerActivity;

public class ExtraAnchorData implements LiveVideoPlayerActivity.IntentExtraData {
    public String anchorId;

    /**
     * A null parcel leaves anchorId null instead of throwing.
     */
    public ExtraAnchorData(Parcel parcel) {
        if (parcel != null) {
            this.anchorId = parcel.readString();
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int parcelableFlags) {
        if (dest != null) {
            dest.writeString(this.anchorId);
        }
    }

    public static final Parcelable.Creator<ExtraAnchorData> CREATOR = new Parcelable.Creator<ExtraAnchorData>() {
        public ExtraAnchorData[] newArray(int size) {
            return new ExtraAnchorData[size];
        }

        public ExtraAnchorData createFromParcel(Parcel parcel) {
            return new ExtraAnchorData(parcel);
        }
    };
}
