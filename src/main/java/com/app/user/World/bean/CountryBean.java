package com.app.user.World.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One country of the world list: its code, display name, whether it is marked hot (1) and the
 * id of the continent group it belongs to.
 */
public class CountryBean implements Parcelable {
    public String code;
    public String name;
    public int isHot;
    public int interId;

    public static final Creator<CountryBean> CREATOR = new Creator<CountryBean>() {
        @Override
        public CountryBean createFromParcel(Parcel in) {
            return new CountryBean(in);
        }

        @Override
        public CountryBean[] newArray(int size) {
            return new CountryBean[size];
        }
    };

    public CountryBean() {
    }

    protected CountryBean(Parcel in) {
        code = in.readString();
        name = in.readString();
        isHot = in.readInt();
        interId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(isHot);
        dest.writeInt(interId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
