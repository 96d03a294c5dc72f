/*
 * Describes one decoration item, with its goods id, expiry, status, countdown and the texts and
 * images used in a list and a detail view, and carries it across an Android Parcel. The same ten
 * fields go through toString, writeToParcel and the Parcel constructor in one fixed order.
 * isChosen turns the integer chosen code into a boolean.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class LegionDecorateModel implements Parcelable {
    public String id;
    public String goodId;
    /**
     * A boxed Long, so it can be null. That is why it is parcelled with writeValue and readValue
     * instead of writeLong.
     */
    public Long expireAt;
    public int status;
    public int chosen;/* 2 选中 */
    public int countdown;
    public String name;
    public String desc;
    public String thumbList;//列表的图片url
    public String thumbDetail;//详情里的图片url

    /**
     * Only the value 2 counts as chosen, so 0, 1 or any other code gives false.
     */
    public final boolean isChosen(){
        return this.chosen == 2;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LegionDecorateModel{");
        sb.append("id='").append(id).append('\'');
        sb.append(", goodId='").append(goodId).append('\'');
        sb.append(", expireAt=").append(expireAt);
        sb.append(", status=").append(status);
        sb.append(", chosen=").append(chosen);
        sb.append(", countdown=").append(countdown);
        sb.append(", name='").append(name).append('\'');
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", thumbList='").append(thumbList).append('\'');
        sb.append(", thumbDetail='").append(thumbDetail).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.goodId);
        // writeValue tags the value with its type, so a null expireAt is stored as null instead of
        // failing on unboxing.
        dest.writeValue(this.expireAt);
        dest.writeInt(this.status);
        dest.writeInt(this.chosen);
        dest.writeInt(this.countdown);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.thumbList);
        dest.writeString(this.thumbDetail);
    }

    public LegionDecorateModel() {
    }

    public LegionDecorateModel(Parcel in) {
        this.id = in.readString();
        this.goodId = in.readString();
        // The cast is needed because readValue returns Object. A null written by writeToParcel
        // comes back as null.
        this.expireAt = (Long) in.readValue(Long.class.getClassLoader());
        this.status = in.readInt();
        this.chosen = in.readInt();
        this.countdown = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.thumbList = in.readString();
        this.thumbDetail = in.readString();
    }

    public static final Creator<LegionDecorateModel> CREATOR = new Creator<LegionDecorateModel>() {
        @Override
        public LegionDecorateModel createFromParcel(Parcel source) {
            return new LegionDecorateModel(source);
        }

        @Override
        public LegionDecorateModel[] newArray(int size) {
            return new LegionDecorateModel[size];
        }
    };
}
