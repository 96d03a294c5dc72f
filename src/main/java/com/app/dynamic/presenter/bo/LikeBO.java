/*
 * Holds one user's like of a feed and carries it in a parcel, including inside FeedBO's likes
 * list. It records who liked and when, with their level, gender, follow relation and badge.
 * writeToParcel and the Parcel constructor use one fixed field order, which differs from the
 * declaration order.
 */
package com.app.dynamic.presenter.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeBO implements Parcelable {
    public String userId = "";
    public int sequence;
    public String userName = "";
    public String avtar = "";
    public int level;
    public int type;
    public long likeTime;
    public int score;
    /** The liker's gender, as the account's gender code. */
    public int sex;
    /** Follow relation to the liker: 50001 following, 50009 not following. */
    public int followStatus;
    /** The liker's worn badge url (AccountInfo.wornBadge for the user's own like). */
    public String badge = "";

    /**
     * A like built here starts with "" in its four string fields and zero in every number.
     */
    public LikeBO() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avtar) {
        this.avtar = avtar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type, score and sequence are written after the avatar and before level, not in
        // declaration order. The constructor must read the same order, because a mismatch shifts
        // every later value without an error.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.avtar);
        dest.writeInt(this.type);
        dest.writeInt(this.score);
        dest.writeInt(this.sequence);
        dest.writeInt(this.level);
        dest.writeLong(this.likeTime);
        dest.writeInt(this.sex);
        dest.writeInt(this.followStatus);
        dest.writeString(this.badge);
    }

    public LikeBO(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.avtar = in.readString();
        this.type = in.readInt();
        this.score = in.readInt();
        this.sequence = in.readInt();
        this.level = in.readInt();
        this.likeTime = in.readLong();
        this.sex = in.readInt();
        this.followStatus = in.readInt();
        this.badge = in.readString();
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    /**
     * FeedBO's createTypedArrayList uses this to rebuild each like, and createFromParcel calls the
     * Parcel constructor.
     */
    public static final Creator<LikeBO> CREATOR = new Creator<LikeBO>() {
        @Override
        public LikeBO createFromParcel(Parcel source) {
            return new LikeBO(source);
        }

        @Override
        public LikeBO[] newArray(int size) {
            return new LikeBO[size];
        }
    };
}
