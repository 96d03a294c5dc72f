/*
 * One player's profile as delivered in match messages. GameResultDialog shows the avatar, nickname
 * and area, and shows age and sex only under conditions.
 */
package com.app.game.match.message;

import android.os.Parcel;
import android.os.Parcelable;

public class GameMatchConstants$User implements Parcelable {
    public static final Creator<GameMatchConstants$User> CREATOR = new Creator<GameMatchConstants$User>() {
        public GameMatchConstants$User createFromParcel(Parcel in) {
            return new GameMatchConstants$User(in);
        }

        public GameMatchConstants$User[] newArray(int size) {
            return new GameMatchConstants$User[size];
        }
    };
    public String area;
    public int age;
    public String faceUrl;
    public String nickname;
    /**
     * GameResultDialog styles 1 and 0 as two different badges; GameMatchMessage defaults a missing
     * sex to 1.
     */
    public int sex;
    public String userId;

    public GameMatchConstants$User() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel constructor reads these back in the same order: userId, nickname, faceUrl, sex,
     * age, area.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(faceUrl);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeString(area);
    }

    public GameMatchConstants$User(Parcel in) {
        userId = in.readString();
        nickname = in.readString();
        faceUrl = in.readString();
        sex = in.readInt();
        age = in.readInt();
        area = in.readString();
    }
}
