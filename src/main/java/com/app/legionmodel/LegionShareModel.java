/*
 * Holds share content (link, title, image link, description, code and an enabled flag) plus a
 * second group of legion card fields, and passes them through an Android Parcel. Getters exist
 * only for the first six values; the legion fields are read directly. writeToParcel and the Parcel
 * constructor use one fixed order, with both booleans stored as ints.
 */
package com.app.legionmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class LegionShareModel implements Parcelable {

    public String url;

    public String title;

    public String imageUrl;

    public String desc;

    public String code;

    public boolean enabled;

    /** The legion share card a letter carries: the legion's icon, id, text and name, who sent it, and whether it is an NFT legion. */
    public String legionIcon;

    public String legionId;

    public String legionText;

    public String legionName;

    public String legionSendName;

    public boolean isNft;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the flag as restored from the Parcel, which is false only when the stored int was 0.
     */
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeString(this.desc);
        dest.writeString(this.code);
        // Stored as an int, 1 for true and 0 for false. The constructor treats any nonzero int as
        // true.
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeString(this.legionIcon);
        dest.writeString(this.legionId);
        dest.writeString(this.legionText);
        dest.writeString(this.legionName);
        dest.writeString(this.legionSendName);
        // The second flag is written last, so it must also be the last value read in the
        // constructor.
        dest.writeInt(this.isNft ? 1 : 0);
    }

    public LegionShareModel() {
    }

    /**
     * Reads the five strings, then the flag, then the share card's fields, in the same order
     * writeToParcel uses.
     */
    public LegionShareModel(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.desc = in.readString();
        this.code = in.readString();
        this.enabled = in.readInt() != 0;
        this.legionIcon = in.readString();
        this.legionId = in.readString();
        this.legionText = in.readString();
        this.legionName = in.readString();
        this.legionSendName = in.readString();
        this.isNft = in.readInt() != 0;
    }

    /**
     * The platform looks up this field by name to rebuild LegionShareModel instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<LegionShareModel> CREATOR = new Parcelable.Creator<LegionShareModel>() {
        @Override
        public LegionShareModel createFromParcel(Parcel source) {
            return new LegionShareModel(source);
        }

        @Override
        public LegionShareModel[] newArray(int size) {
            return new LegionShareModel[size];
        }
    };
}
