/*
 * One check-in reward entry, filled field by field by CheckInResult.fromJson from a gift_list
 * object and carried inside CheckInResult parcels. fromJson does not set extraInfo, so it stays
 * null unless a caller assigns it.
 */
package com.app.user.checkin.presenter.info;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardItem implements Parcelable {

    public String imageUrl;
    public int amount;
    public String type;
    public String category;
    public long expireTime;
    /**
     * Raw is_limit value from the reward's status object; it stays 0 when that object is absent.
     */
    public int isLimited;
    public int star;
    public String extraInfo;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; category is written
        // after star, not next to type.
        dest.writeString(imageUrl);
        dest.writeInt(amount);
        dest.writeString(type);
        dest.writeLong(expireTime);
        dest.writeInt(isLimited);
        dest.writeInt(star);
        dest.writeString(category);
        dest.writeString(extraInfo);
        dest.writeString(name);
    }

    public static final Creator<RewardItem> CREATOR = new Creator<RewardItem>() {

        @Override
        public RewardItem createFromParcel(Parcel source) {
            return new RewardItem(source);
        }

        @Override
        public RewardItem[] newArray(int size) {
            return new RewardItem[size];
        }
    };

    public RewardItem() {

    }

    public RewardItem(Parcel in) {
        imageUrl = in.readString();
        amount = in.readInt();
        type = in.readString();
        expireTime = in.readLong();
        isLimited = in.readInt();
        star = in.readInt();
        category = in.readString();
        extraInfo = in.readString();
        name = in.readString();
    }
}
