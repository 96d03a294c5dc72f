/*
 * Holds one recommended anchor's profile, filled from JSON by RecommendAnchorsData.fromJson, and
 * carries it through an Android Parcel. Every field is a String except lastUpdateTime, a long, and
 * anchorLevel, an int, so when the source object is present a missing key arrives as an empty
 * string or 0.
 */
package com.app.letter.view.BO;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendAnchorsBean implements Parcelable {

    public String face;
    public String bigFace;
    public String cmOpenId;
    public String countryCode;
    /**
     * Read with optString, so a JSON boolean true arrives as the string "true".
     */
    public String isVerified;
    public long lastUpdateTime;
    public String model;
    public String shortId;
    public String uname;
    public String usign;
    public String nickname;
    public String uid;
    public String project;
    public String ship;
    public int anchorLevel;
    public String liveStatus;

    @Override
    public String toString() {
        return "RecommendAnchorsBean{" +
                "face='" + face + '\'' +
                ", big_face='" + bigFace + '\'' +
                ", cm_openid='" + cmOpenId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", is_verified='" + isVerified + '\'' +
                ", last_update_time=" + lastUpdateTime +
                ", model='" + model + '\'' +
                ", short_id='" + shortId + '\'' +
                ", uname='" + uname + '\'' +
                ", usign='" + usign + '\'' +
                ", nickname='" + nickname + '\'' +
                ", uid='" + uid + '\'' +
                ", project='" + project + '\'' +
                ", ship='" + ship + '\'' +
                ", liveStatus='" + liveStatus + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.face);
        dest.writeString(this.bigFace);
        dest.writeString(this.cmOpenId);
        dest.writeString(this.countryCode);
        dest.writeString(this.isVerified);
        dest.writeLong(this.lastUpdateTime);
        dest.writeString(this.model);
        dest.writeString(this.shortId);
        dest.writeString(this.uname);
        dest.writeString(this.usign);
        dest.writeString(this.nickname);
        dest.writeString(this.uid);
        dest.writeString(this.project);
        dest.writeString(this.ship);
        dest.writeInt(this.anchorLevel);
        dest.writeString(this.liveStatus);
    }

    public RecommendAnchorsBean() {
    }

    /**
     * Mirrors writeToParcel, reading lastUpdateTime with readLong and anchorLevel with readInt at
     * the same positions.
     */
    public RecommendAnchorsBean(Parcel in) {
        this.face = in.readString();
        this.bigFace = in.readString();
        this.cmOpenId = in.readString();
        this.countryCode = in.readString();
        this.isVerified = in.readString();
        this.lastUpdateTime = in.readLong();
        this.model = in.readString();
        this.shortId = in.readString();
        this.uname = in.readString();
        this.usign = in.readString();
        this.nickname = in.readString();
        this.uid = in.readString();
        this.project = in.readString();
        this.ship = in.readString();
        this.anchorLevel = in.readInt();
        this.liveStatus = in.readString();
    }

    public static final Creator<RecommendAnchorsBean> CREATOR = new Creator<RecommendAnchorsBean>() {
        @Override
        public RecommendAnchorsBean createFromParcel(Parcel source) {
            return new RecommendAnchorsBean(source);
        }

        @Override
        public RecommendAnchorsBean[] newArray(int size) {
            return new RecommendAnchorsBean[size];
        }
    };
}
