/*
 * Holds a found match: the game, room and play ids, a socket URL, a text timestamp and both
 * players. GameMatchMessage fills it for message type 10002. GameResultDialog reads ownUser and
 * rivalUser from it to place scores and profiles.
 */
package com.app.game.match.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.game.match.dao.GameBean;

public class GameMatchConstants$MatchSuccessBean implements Parcelable {
    public static final Creator<GameMatchConstants$MatchSuccessBean> CREATOR = new Creator<GameMatchConstants$MatchSuccessBean>() {
        public GameMatchConstants$MatchSuccessBean createFromParcel(Parcel in) {
            return new GameMatchConstants$MatchSuccessBean(in);
        }

        public GameMatchConstants$MatchSuccessBean[] newArray(int size) {
            return new GameMatchConstants$MatchSuccessBean[size];
        }
    };
    public GameBean game;
    public long roomId;
    public int isTcLine;
    public String playId;
    /**
     * A String here, unlike the long timestamps of the other beans, because GameMatchMessage reads
     * it with optString.
     */
    public String timestamp;
    public GameMatchConstants$User ownUser;
    public GameMatchConstants$User rivalUser;
    public String wsUrl;

    public GameMatchConstants$MatchSuccessBean() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each nested object's class so the reader can rebuild it. The
        // reads below pass each class's loader and must follow this exact field order.
        dest.writeParcelable(game, flags);
        dest.writeString(playId);
        dest.writeString(wsUrl);
        dest.writeLong(roomId);
        dest.writeInt(isTcLine);
        dest.writeString(timestamp);
        dest.writeParcelable(ownUser, flags);
        dest.writeParcelable(rivalUser, flags);
    }

    public GameMatchConstants$MatchSuccessBean(Parcel in) {
        game = (GameBean) in.readParcelable(GameBean.class.getClassLoader());
        playId = in.readString();
        wsUrl = in.readString();
        roomId = in.readLong();
        isTcLine = in.readInt();
        timestamp = in.readString();
        ownUser = (GameMatchConstants$User) in.readParcelable(GameMatchConstants$User.class.getClassLoader());
        rivalUser = (GameMatchConstants$User) in.readParcelable(GameMatchConstants$User.class.getClassLoader());
    }
}
