/*
 * Parcelable holder for a tag's name, id and index. writeToParcel writes name, id and index in
 * that order, and the Parcel constructor reads them back in the same order, so a new field must go
 * at the same place in both.
 */
package com.app.user.tag;

import android.os.Parcel;
import android.os.Parcelable;

public class TagInfo implements Parcelable{

    public String name;
    public String id;
    public int index;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeInt(index);
    }

    public static final Parcelable.Creator<TagInfo> CREATOR = new Parcelable.Creator<TagInfo>() {

        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }

    };

    /**
     * Takes id first, unlike the three-argument constructor, which takes name first; index stays 0
     * here.
     */
    public TagInfo(String id, String name) {
        this.name = name;
        this.id = id;
    }

    public TagInfo() {

    }

    public TagInfo(String name, int index) {
        this.name = name;
        this.index = index;
    }


    public TagInfo(String name, String id, int index) {
        this.id = id;
        this.name = name;
        this.index = index;
    }

    public TagInfo(String name) {
        this.name = name;
    }

    public TagInfo(Parcel source) {
        this.name = source.readString();
        this.id = source.readString();
        this.index = source.readInt();
    }
}
