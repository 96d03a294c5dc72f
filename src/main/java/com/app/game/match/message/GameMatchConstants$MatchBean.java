/*
 * Minimal match notice with a play id and a timestamp. GameMatchMessage uses it for types 10001,
 * 10005, 10006 and 10007, and for any unknown type read from a parcel.
 */
package com.app.game.match.message;

import android.os.Parcel;
import android.os.Parcelable;

public class GameMatchConstants$MatchBean implements Parcelable {
    public static final Creator<GameMatchConstants$MatchBean> CREATOR = new Creator<GameMatchConstants$MatchBean>() {
        public GameMatchConstants$MatchBean createFromParcel(Parcel in) {
            return new GameMatchConstants$MatchBean(in);
        }

        public GameMatchConstants$MatchBean[] newArray(int size) {
            return new GameMatchConstants$MatchBean[size];
        }
    };
    public String playId;
    public long timestamp;

    public GameMatchConstants$MatchBean() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel constructor reads these back in the same order: playId, then timestamp.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playId);
        dest.writeLong(timestamp);
    }

    public GameMatchConstants$MatchBean(Parcel in) {
        playId = in.readString();
        timestamp = in.readLong();
    }
}
