/*
 * Holds one group tag (id, name, avatar and a flag) and carries it through an Android Parcel in
 * the order tagId, tagName, avatar, flag; the Parcel constructor must read in that same order.
 */
package com.app.letter.view.BO;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GroupTagInfo implements Parcelable {
    public int tagId;
    public String tagName;
    public String avatar;
    public boolean flag;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
        dest.writeString(this.avatar);
        dest.writeByte((byte) (this.flag ? 1 : 0));
    }

    public GroupTagInfo(Parcel in) {
        this.tagId = in.readInt();
        this.tagName = in.readString();
        this.avatar = in.readString();
        this.flag = in.readByte() != 0;
    }

    public GroupTagInfo() {
    }

    public static final Creator<GroupTagInfo> CREATOR = new Creator<GroupTagInfo>() {
        @Override
        public GroupTagInfo createFromParcel(Parcel source) {
            return new GroupTagInfo(source);
        }

        @Override
        public GroupTagInfo[] newArray(int size) {
            return new GroupTagInfo[size];
        }
    };

    /**
     * Returns null for a null input. Only tagid and tagname are read, with -1 and "" when missing,
     * so avatar and flag keep their defaults; GroupDetailBo.fromJson does not call this and fills
     * its tags, avatar included, on its own.
     */
    public static GroupTagInfo fromJson(JSONObject jsonObject) {
        GroupTagInfo groupTagInfo = null;
        if (jsonObject != null) {
            groupTagInfo = new GroupTagInfo();
            groupTagInfo.tagId = jsonObject.optInt("tagid", -1);
            groupTagInfo.tagName = jsonObject.optString("tagname", "");
        }

        return groupTagInfo;
    }
}
