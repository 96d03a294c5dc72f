/*
 * Wraps a group's GroupDetailBo with a rank, a state, a member list, an update time and a
 * visibility flag, and passes the bundle through an Android Parcel. The group detail is nested
 * with writeParcelable, so its own field order governs its part of the stream.
 */
package com.app.letter.view.BO;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.letter.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MyFamInfo implements Parcelable {
    public int rank;
    public int state;
    public GroupDetailBo detail = new GroupDetailBo();
     public List<UserInfo> members = new ArrayList<>();
    public long updateTime;
    /**
     * Not written to the Parcel, so an instance rebuilt from one has extra null.
     */
    public Object extra;
    public boolean visible = true;

    public MyFamInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rank);
        dest.writeInt(this.state);
        dest.writeParcelable(this.detail, flags);
        dest.writeTypedList(this.members);
        dest.writeLong(this.updateTime);
        dest.writeByte((byte) (this.visible ? 1 : 0));
    }

    /**
     * Reads in the order writeToParcel writes; detail and members replace their declared defaults
     * and come back null if they were null when written.
     */
    public MyFamInfo(Parcel in) {
        this.rank = in.readInt();
        this.state = in.readInt();
        this.detail = in.readParcelable(GroupDetailBo.class.getClassLoader());
        this.members = in.createTypedArrayList(UserInfo.CREATOR);
        this.updateTime = in.readLong();
        this.visible = in.readByte() != 0;
    }

    public static final Creator<MyFamInfo> CREATOR = new Creator<MyFamInfo>() {
        @Override
        public MyFamInfo createFromParcel(Parcel source) {
            return new MyFamInfo(source);
        }

        @Override
        public MyFamInfo[] newArray(int size) {
            return new MyFamInfo[size];
        }
    };
}
