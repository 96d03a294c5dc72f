/*
 * Parcelable record for a recommended friend, holding an id, a nickname, an avatar URL, a bio, a
 * location and a mutual count. Its string fields default to empty strings.
 */
package com.app.user.recommend.presenter.BO;

import android.os.Parcel;
import android.os.Parcelable;

public class RecFbFriendBO implements Parcelable {
    public String uid = "";
    public String nickname = "";
    public String avatarUrl = "";
    public String bio = "";
    public String location = "";
    public int mutualCount;

    /**
     * Reads the five strings and then mutualCount in the order writeToParcel writes them. Changing
     * one side without the other shifts every later field.
     */
    public static final Creator<RecFbFriendBO> CREATOR = new Creator<RecFbFriendBO>() {
        @Override
        public RecFbFriendBO createFromParcel(Parcel source) {
            RecFbFriendBO bo = new RecFbFriendBO();
            bo.uid = source.readString();
            bo.nickname = source.readString();
            bo.avatarUrl = source.readString();
            bo.bio = source.readString();
            bo.location = source.readString();
            bo.mutualCount = source.readInt();
            return bo;
        }

        @Override
        public RecFbFriendBO[] newArray(int size) {
            return new RecFbFriendBO[size];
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
        dest.writeString(bio);
        dest.writeString(location);
        // mutualCount is written last, after all the strings, to match the readInt that closes
        // createFromParcel.
        dest.writeInt(mutualCount);
    }

}
