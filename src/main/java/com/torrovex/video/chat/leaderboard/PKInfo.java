package com.torrovex.video.chat.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder. The field order in writeToParcel must match the read order in the Parcel
 * constructor.
 */
public class PKInfo implements Parcelable {
    public String id;
    public int score;
    public String name;
    /** The pk rank text (the strip's PK place shows it), its position kind and its page, from the tops reply's pk_info. */
    public String rank;
    public int posType;
    public String link;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(score);
        dest.writeString(name);
        dest.writeString(rank);
        dest.writeInt(posType);
        dest.writeString(link);
    }

    public PKInfo() {
    }

    /**
     * Reads id, score, name and the pk fields in the same order they were written; changing one side alone corrupts
     * the other fields.
     */
    public PKInfo(Parcel in) {
        this.id = in.readString();
        score = in.readInt();
        name = in.readString();
        rank = in.readString();
        posType = in.readInt();
        link = in.readString();
    }

    public static final Creator<PKInfo> CREATOR = new Creator<PKInfo>() {
        @Override
        public PKInfo createFromParcel(Parcel source) {
            return new PKInfo(source);
        }

        @Override
        public PKInfo[] newArray(int size) {
            return new PKInfo[size];
        }
    };
}
