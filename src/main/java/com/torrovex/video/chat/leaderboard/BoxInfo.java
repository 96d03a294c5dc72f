/*
 * Carries a leaderboard treasure box between components, either through a Parcel or built from a
 * box message.
 */
package com.torrovex.video.chat.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.TreasureboxMsgContent;

public class BoxInfo implements Parcelable {
    public String id;
    public int totalCoin;
    public int leftTime;
    public boolean opened = false;
    public String title = "";

    public BoxInfo() {}

    @Override
    public String toString() {
        // Prints only id, totalCoin and leftTime; opened and title are left out.
        return "BoxInfo{" +
                "id='" + id + '\'' +
                ", totalCoin=" + totalCoin +
                ", leftTime='" + leftTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor, which reads id, totalCoin,
        // leftTime, opened and title in that sequence.
        dest.writeString(id);
        dest.writeInt(totalCoin);
        dest.writeInt(leftTime);
        dest.writeByte((byte) (opened ? 1 : 0));
        dest.writeString(title);
    }

    /**
     * A box built from a message is marked opened, which makes the grab dialog send
     * OpenBoxRequest; totalCoin and leftTime stay 0.
     */
    public BoxInfo(TreasureboxMsgContent msg) {
        id = msg.packetId;
        opened = true;
        title = msg.treasureTitle;
    }

    public BoxInfo(Parcel in) {
        id = in.readString();
        totalCoin = in.readInt();
        leftTime = in.readInt();
        opened = in.readByte() != 0;
        title = in.readString();
    }

    public static final Creator<BoxInfo> CREATOR = new Creator<BoxInfo>() {
        @Override
        public BoxInfo createFromParcel(Parcel in) {
            return new BoxInfo(in);
        }

        @Override
        public BoxInfo[] newArray(int size) {
            return new BoxInfo[size];
        }
    };
}
