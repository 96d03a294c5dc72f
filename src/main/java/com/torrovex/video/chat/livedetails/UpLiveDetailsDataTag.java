/*
 * Holds one label shown in the live details label row, where only text is read. It can be passed
 * through a Parcel. writeToParcel writes the fields in a fixed order: id, text, type, order,
 * level, count, color, iconUrl, extraText, remark. The Parcel constructor reads them back in that
 * same order, so both must change together. The field declaration order does not matter.
 */
package com.torrovex.video.chat.livedetails;

import android.os.Parcel;
import android.os.Parcelable;

public class UpLiveDetailsDataTag implements Parcelable {
    public int id;
    public int type;
    public int level;
    public int order;
    public int count;
    public String text;
    public String color;
    public String remark;
    public String iconUrl;
    public String extraText;

    public UpLiveDetailsDataTag() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeInt(this.type);
        dest.writeInt(this.order);
        dest.writeInt(this.level);
        dest.writeInt(this.count);
        dest.writeString(this.color);
        dest.writeString(this.iconUrl);
        dest.writeString(this.extraText);
        dest.writeString(this.remark);
    }

    public UpLiveDetailsDataTag(Parcel in) {
        this.id = in.readInt();
        this.text = in.readString();
        this.type = in.readInt();
        this.order = in.readInt();
        this.level = in.readInt();
        this.count = in.readInt();
        this.color = in.readString();
        this.iconUrl = in.readString();
        this.extraText = in.readString();
        this.remark = in.readString();
    }

    /**
     * CREATOR is the static entry that Android's Parcelable machinery uses to rebuild the objects
     * and arrays of them.
     */
    public static final Creator<UpLiveDetailsDataTag> CREATOR = new Creator<UpLiveDetailsDataTag>() {
        @Override
        public UpLiveDetailsDataTag createFromParcel(Parcel source) {
            return new UpLiveDetailsDataTag(source);
        }

        @Override
        public UpLiveDetailsDataTag[] newArray(int size) {
            return new UpLiveDetailsDataTag[size];
        }
    };
}
