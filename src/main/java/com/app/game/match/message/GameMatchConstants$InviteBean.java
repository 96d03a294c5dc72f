/*
 * A parcelable holder for an invite's play id and time stamp; CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.app.game.match.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Invite (message 10003) carried through a parcel: playId, then timestamp. writeToParcel and the
 * Parcel constructor must keep that order.
 */
public class GameMatchConstants$InviteBean implements Parcelable {
    /**
     * Android's Parcelable contract looks this static field up to unparcel the type; newArray
     * serves typed arrays.
     */
    public static final Creator<GameMatchConstants$InviteBean> CREATOR = new Creator<GameMatchConstants$InviteBean>() {
        public GameMatchConstants$InviteBean createFromParcel(Parcel in) {
            return new GameMatchConstants$InviteBean(in);
        }

        public GameMatchConstants$InviteBean[] newArray(int size) {
            return new GameMatchConstants$InviteBean[size];
        }
    };
    public String playId;
    public long timestamp;

    /**
     * Leaves playId null and timestamp 0 until set.
     */
    public GameMatchConstants$InviteBean() {
    }

    public int describeContents() {
        // 0: only a string and a long are written, no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playId);
        dest.writeLong(timestamp);
    }

    public GameMatchConstants$InviteBean(Parcel in) {
        playId = in.readString();
        timestamp = in.readLong();
    }
}
