/*
 * Holds extra data for a video, a type code and a list of outlay entries, and moves both through
 * Android Parcels. The outer writeToParcel writes type and then the typed list, and the Parcel
 * constructor reads them back in that order using OutlayListBean.CREATOR. Each OutlayListBean
 * writes and reads its eight strings and its selected flag in one fixed order. A new field must
 * therefore go into both methods at the same position, or every later field is read into the wrong
 * slot.
 */
package com.app.user.World.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

// 视频 —— 扩展信息
public class VideoDataExtendInfo implements Parcelable {

    public int type;

    /**
     * Starts empty so a new instance can be filled without a null check; the Parcel constructor
     * replaces it with the list read back.
     */
    public List<OutlayListBean> outlayList=new ArrayList<>();

    public static final Creator<VideoDataExtendInfo> CREATOR = new Creator<VideoDataExtendInfo>() {
        @Override
        public VideoDataExtendInfo createFromParcel(Parcel source) {
            return new VideoDataExtendInfo(source);
        }

        @Override
        public VideoDataExtendInfo[] newArray(int size) {
            return new VideoDataExtendInfo[size];
        }
    };

    public VideoDataExtendInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeTypedList calls each element's own writeToParcel, and createTypedArrayList on the
        // reading side reverses it.
        dest.writeTypedList(this.outlayList);
    }

    public VideoDataExtendInfo(Parcel source) {
        this.type = source.readInt();
        this.outlayList = source.createTypedArrayList(OutlayListBean.CREATOR);
    }

    public static class OutlayListBean implements Parcelable {

        public String title;
        public String subtitle;

        public String iconUrl;

        public String actionText;

        public String actionUrl;

        public String extraText;

        public String extraUrl;

        public String url;

        public boolean selected;

        public OutlayListBean() {

        }

        public static final Creator<OutlayListBean> CREATOR = new Creator<OutlayListBean>() {
            @Override
            public OutlayListBean createFromParcel(Parcel source) {
                return new OutlayListBean(source);
            }

            @Override
            public OutlayListBean[] newArray(int size) {
                return new OutlayListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            // url is written second, straight after title rather than in declaration order; the
            // Parcel constructor reads it from the same slot.
            dest.writeString(this.url);
            dest.writeString(this.subtitle);
            dest.writeString(this.iconUrl);
            dest.writeString(this.actionText);
            dest.writeString(this.actionUrl);
            dest.writeString(this.extraText);
            dest.writeString(this.extraUrl);
            // The flag is stored as 1 or 0 and read back as true only when the int equals 1.
            dest.writeInt(this.selected ? 1 : 0);
        }

        public OutlayListBean(Parcel source) {
            this.title = source.readString();
            this.url = source.readString();
            this.subtitle = source.readString();
            this.iconUrl = source.readString();
            this.actionText = source.readString();
            this.actionUrl = source.readString();
            this.extraText = source.readString();
            this.extraUrl = source.readString();
            this.selected = source.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }



    }
    @Override
    public int describeContents() {

        return 0;
    }
}
