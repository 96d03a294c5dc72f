/*
 * Parcelable tag record holding an id, a title, two color strings and a selected flag. CREATOR
 * rebuilds it through the Parcel constructor, which reads the fields in the same order
 * writeToParcel writes them, so the two must change together.
 */
package com.app.user.hostTag.model;

import app.pay.CommonUtils2;

import android.os.Parcel;
import android.os.Parcelable;

public class TagModel implements Parcelable {
    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel parcel) {
            return new TagModel(parcel);
        }

        @Override
        public TagModel[] newArray(int i) {
            return new TagModel[i];
        }
    };
    public String colorHex;
    public String colorValue;
    public String id;
    public boolean selected;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    public TagModel() {
    }

    /**
     * The read order must match writeToParcel: id, title, colorHex, colorValue, then one byte for
     * selected.
     */
    public TagModel(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.colorHex = parcel.readString();
        this.colorValue = parcel.readString();
        // Any nonzero byte counts as selected.
        this.selected = parcel.readByte() != 0;
    }

    /**
     * Built from colorValue, not colorHex: "FF0000" gives "#FF0000", and a null value gives
     * "#null".
     */
    public String getHashColor() {
        return CommonUtils2.newBuilderWith("#").append(this.colorValue).toString();
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setColorValue(String str) {
        this.colorValue = str;
    }

    public void setColorHex(String str) {
        this.colorHex = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.colorHex);
        parcel.writeString(this.colorValue);
        // selected is written as 1 or 0 so that the constructor's nonzero check restores it.
        parcel.writeByte(this.selected ? (byte) 1 : 0);
    }
}
