/*
 * Describes a topic and passes it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same field order. Only the eight fields they cover survive
 * the round trip, so linkUrl, coverUrl, subtitle, tags and bgColor come back at their initial
 * values. equals compares by type, flag and rank, while hashCode uses topicName, then topicKey,
 * then identity.
 */
package com.torrovex.video.chat.request.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoTopicInfo implements Parcelable {
    public int topicType;
    public String topicName;
    public String topicIcon;
    public String topicUrl;
    public int sortOrder;
    public int rank;
    public String topicKey;
    public int flag;
    public String linkUrl;
    public String coverUrl;
    public String subtitle;
    public List<String> tags = new ArrayList<>();
    /** An audio topic's room background colour, hex without the leading '#'; empty for the default. */
    public String bgColor;

    public VideoTopicInfo() {}

    /**
     * Two type-0 topics are equal when both flag and rank match; e.g. flag 2 and rank 5 on both is
     * a match, but flags 0 and 2 are not. Otherwise, topics are equal exactly when their types
     * match, regardless of name, rank or flag.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoTopicInfo)) {
            return false;
        } else {
            VideoTopicInfo info = (VideoTopicInfo)obj;
            if (this.topicType == 0 && info.topicType == 0) {
                if (this.flag == info.flag && this.flag == 0) {
                    return this.rank == info.rank;
                } else {
                    return this.flag == info.flag && this.flag != 0 && this.rank == info.rank;
                }
            } else {
                if (this.topicType == info.topicType) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Falls back from topicName to topicKey, and then to the identity hash when both are empty.
     */
    public int hashCode() {
        if (!TextUtils.isEmpty(this.topicName)) {
            return this.topicName.hashCode();
        } else {
            return !TextUtils.isEmpty(this.topicKey) ? this.topicKey.hashCode()
                : super.hashCode();
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the contract with the Parcel constructor below, so a new field must be
     * written and read at the same position in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.topicType);
        dest.writeString(this.topicName);
        dest.writeString(this.topicIcon);
        dest.writeString(this.topicUrl);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.rank);
        dest.writeString(this.topicKey);
        dest.writeInt(this.flag);
    }

    public VideoTopicInfo(Parcel in) {
        this.topicType = in.readInt();
        this.topicName = in.readString();
        this.topicIcon = in.readString();
        this.topicUrl = in.readString();
        this.sortOrder = in.readInt();
        this.rank = in.readInt();
        this.topicKey = in.readString();
        this.flag = in.readInt();
    }

    /**
     * Lets Parcel readers rebuild instances through the Parcel constructor.
     */
    public static final Creator<VideoTopicInfo> CREATOR = new Creator<VideoTopicInfo>() {
        public VideoTopicInfo[] newArray(int size) {
            return new VideoTopicInfo[size];
        }

        public VideoTopicInfo createFromParcel(Parcel source) {
            return new VideoTopicInfo(source);
        }
    };
}
