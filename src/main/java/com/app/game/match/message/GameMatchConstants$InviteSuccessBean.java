/*
 * Carries an invite-success notice: a play id, a timestamp, and start and stop times.
 * GameMatchMessage fills it for message type 10004.
 */
package com.app.game.match.message;

import android.os.Parcel;
import android.os.Parcelable;

public class GameMatchConstants$InviteSuccessBean implements Parcelable {
    public static final Creator<GameMatchConstants$InviteSuccessBean> CREATOR = new Creator<GameMatchConstants$InviteSuccessBean>() {
        public GameMatchConstants$InviteSuccessBean createFromParcel(Parcel in) {
            return new GameMatchConstants$InviteSuccessBean(in);
        }

        public GameMatchConstants$InviteSuccessBean[] newArray(int size) {
            return new GameMatchConstants$InviteSuccessBean[size];
        }
    };
    public String playId;
    public long startTime;
    public long stopTime;
    public long timestamp;

    public GameMatchConstants$InviteSuccessBean() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes timestamp before startTime and stopTime, not in field order. The parcel constructor
     * reads the same sequence, so the two must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playId);
        dest.writeLong(timestamp);
        dest.writeLong(startTime);
        dest.writeLong(stopTime);
    }

    public GameMatchConstants$InviteSuccessBean(Parcel in) {
        playId = in.readString();
        timestamp = in.readLong();
        startTime = in.readLong();
        stopTime = in.readLong();
    }
}
