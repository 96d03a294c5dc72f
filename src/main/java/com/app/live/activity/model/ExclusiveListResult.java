/*
 * Parcelable wrapper for an exclusive list response: a list of ExclusiveListMessageResult entries
 * followed by a message string.
 */
package com.app.live.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExclusiveListResult implements Parcelable {
    public static final Creator<ExclusiveListResult> CREATOR = new ParcelCreator();
    public List<ExclusiveListMessageResult> list;
    public String message;

    static class ParcelCreator implements Creator<ExclusiveListResult> {
        ParcelCreator() {
        }

        @Override
        public ExclusiveListResult createFromParcel(Parcel parcel) {
            return new ExclusiveListResult(parcel);
        }

        @Override
        public ExclusiveListResult[] newArray(int size) {
            return new ExclusiveListResult[size];
        }
    }

    public ExclusiveListResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList calls each element's writeToParcel; a null list is written as a null
        // marker and comes back as null.
        parcel.writeTypedList(this.list);
        parcel.writeString(this.message);
    }

    public ExclusiveListResult(Parcel parcel) {
        // Reads mirror writeToParcel, list first and then message, and the list entries are
        // rebuilt through ExclusiveListMessageResult.CREATOR.
        this.list = parcel.createTypedArrayList(ExclusiveListMessageResult.CREATOR);
        this.message = parcel.readString();
    }
}
