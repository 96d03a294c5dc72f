package com.app.user.recommend.presenter.BO;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is uid, nickname, avatarUrl, location, score, title; remark, followed and source
 * are not written and read back as their defaults.
 */
public class RecFriendBO implements Parcelable {
    public String uid = "";
    public String remark = "";
    public String nickname = "";
    public String avatarUrl = "";
    public String location = "";
    public boolean followed = false;
    public String title = "";
    /** Where the recommendation comes from ("contacts" or "fb"); shown as the item's description. */
    public String source = "";

    public int score;

    public static final Creator<RecFriendBO> CREATOR = new Creator<RecFriendBO>() {
        @Override
        public RecFriendBO createFromParcel(Parcel source) {
            RecFriendBO bo = new RecFriendBO();
            bo.uid = source.readString();
            bo.nickname = source.readString();
            bo.avatarUrl = source.readString();
            bo.location = source.readString();
            // The int sits between two strings, so any new field must go into both methods at the
            // same position.
            bo.score = source.readInt();
            bo.title = source.readString();
            return bo;
        }

        @Override
        public RecFriendBO[] newArray(int size) {
            return new RecFriendBO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(location);
        dest.writeInt(score);
        dest.writeString(title);
    }

}
