/*
 * Parcelable row of the contacts list. One type carries section headers, contacts already on the
 * app and phone contacts to invite, told apart by itemType. Every string field starts as an empty
 * string rather than null.
 */
package com.app.user.recommend.presenter.BO;

import android.os.Parcel;
import android.os.Parcelable;

public class RecContactBO implements Parcelable {
    public String key = "";
    public String photoUri = "";
    public String displayName = "";
    public String label = "";
    public String extraInfo = "";
    public String region = "";
    public String phone = "";
    public String title = "";

    public int rank;
    public int itemType;
    public String sortKey = "";

    /**
     * invited is not written to the parcel, so a copy made through CREATOR always starts with
     * invited false.
     */
    public boolean invited;

    /**
     * Reads the eight leading strings, then rank and itemType, then sortKey, in exactly the order
     * writeToParcel writes them. A field that was null when written comes back null and replaces
     * the empty default.
     */
    public static final Creator<RecContactBO> CREATOR = new Creator<RecContactBO>() {
        @Override
        public RecContactBO createFromParcel(Parcel source) {
            RecContactBO bo = new RecContactBO();
            bo.key = source.readString();
            bo.photoUri = source.readString();
            bo.displayName = source.readString();
            bo.label = source.readString();
            bo.extraInfo = source.readString();
            bo.region = source.readString();
            bo.phone = source.readString();
            bo.title = source.readString();
            bo.rank = source.readInt();
            bo.itemType = source.readInt();
            bo.sortKey = source.readString();
            return bo;
        }

        @Override
        public RecContactBO[] newArray(int size) {
            return new RecContactBO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(photoUri);
        dest.writeString(displayName);
        dest.writeString(label);
        dest.writeString(extraInfo);
        dest.writeString(region);
        dest.writeString(phone);
        dest.writeString(title);
        dest.writeInt(rank);
        dest.writeInt(itemType);
        dest.writeString(sortKey);
    }

}
