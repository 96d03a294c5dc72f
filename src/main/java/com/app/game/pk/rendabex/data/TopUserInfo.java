/*
 * Holds one top sender's uid, avatar URL, score and NFT flag, and carries them across a parcel.
 * The parcel constructor must read in the same order writeToParcel writes: two strings, then two
 * ints.
 */
package com.app.game.pk.rendabex.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the top three gift senders shown beside a PK player.
 */
public class TopUserInfo implements Parcelable {
    public String uid;
    public String headUrl;
    public int score;
    public boolean isNft;

    public TopUserInfo() {
    }

    protected TopUserInfo(Parcel in) {
        uid = in.readString();
        headUrl = in.readString();
        score = in.readInt();
        // The flag is stored as an int, 1 for true and 0 for false, because it is written that way
        // below; any other value reads as false.
        isNft = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(headUrl);
        dest.writeInt(score);
        dest.writeInt(isNft ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopUserInfo> CREATOR = new Creator<TopUserInfo>() {
        @Override
        public TopUserInfo createFromParcel(Parcel source) {
            return new TopUserInfo(source);
        }

        @Override
        public TopUserInfo[] newArray(int size) {
            return new TopUserInfo[size];
        }
    };

    @Override
    public String toString() {
        return "TopUserInfo{uid='" + uid + '\'' + ", headUrl='" + headUrl + '\'' + ", score=" + score + ", isNft=" + isNft + '}';
    }
}
