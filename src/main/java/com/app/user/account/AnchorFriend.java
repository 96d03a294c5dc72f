/*
 * Holds one friend or anchor entry: an AccountInfo plus follow state, counters and recommend-list
 * fields. fromJson builds it from a server JSON object, and the Parcelable methods pass it between
 * components. equals and hashCode depend only on the wrapped AccountInfo, so lists and sets treat
 * two entries for the same account as one. writeToParcel and the Parcel constructor use a fixed
 * field order that must stay in step.
 */
package com.app.user.account;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorFriend implements Parcelable {

    public AccountInfo accountInfo;
    public List<String> tags; // 存储用户标签
    public int ship;// 			关注状态，0 或 1，其它值记为 -1
    public int fansCount;// 			粉丝数
    public int followCount;// 		关注数
    public int score;//积分
    public long lastActiveTime;// 			最后活跃时间
    public int status;
    public int newFans;
    public String remark;
    public String avatarUrl;
    public int rank;
    public boolean isOnline = false;
    public int level;
    /** Why the friend is recommended, sent back with its exposure event. */
    public String recommendReason = "";
    /** 1 marks the closing card of a recommend list. */
    public int lastCardFlag;
    /** The stat tag a follow from the recommend list reports. */
    public String reportTag = "";

    /**
     * Returns null when the shared user fields do not parse, so callers must check. ship is
     * normalized: 0 and 1 stay, and any other value, e.g. 5, becomes -1. A missing "ship" key
     * makes getInt throw, which sets -1 and skips the newFans line, leaving newFans at 0.
     */
    public static AnchorFriend fromJson(JSONObject jsonObject){
        AnchorFriend friend = new AnchorFriend();
        AccountInfo accountInfo = AccountInfo.parseUserInfoObject(jsonObject, -1);
        if(accountInfo == null){
            return null;
        }
        friend.accountInfo = accountInfo;
        try {
            friend.ship = jsonObject.getInt("ship");
            // is_newfans of 1 maps to 1; every other value, or a missing key, maps to 2.
            friend.newFans = jsonObject.optInt("is_newfans") == 1 ? 1 : 2;
            if(friend.ship != 0 && friend.ship != 1){
                friend.ship = -1;
            }
        } catch (JSONException e) {
            friend.ship = -1;
            e.printStackTrace();
        }
        return friend;
    }

    @Override
    public boolean equals(Object o) {
        // An entry whose accountInfo is null never equals anything, itself included.
        if(o instanceof AnchorFriend){
            AccountInfo accountInfo = ((AnchorFriend) o).accountInfo;
            return (accountInfo != null && this.accountInfo != null) && accountInfo.equals(this.accountInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the identity hash when accountInfo is null; such an entry equals nothing, so equal
        // entries still share a hash.
        return accountInfo != null ? accountInfo.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order one for one. remark,
        // avatarUrl, rank and isOnline are not written, so they come back at their defaults.
        dest.writeParcelable(this.accountInfo, flags);
        dest.writeInt(this.ship);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.followCount);
        dest.writeInt(this.score);
        dest.writeLong(this.lastActiveTime);
        dest.writeInt(this.status);
        dest.writeInt(this.newFans);
        dest.writeStringList(this.tags);
        dest.writeInt(this.level);
        dest.writeString(this.recommendReason);
        dest.writeInt(this.lastCardFlag);
        dest.writeString(this.reportTag);
    }

    public AnchorFriend() {
    }

    public AnchorFriend(Parcel in) {
        // Reads in writeToParcel's order; AccountInfo's class loader is needed to rebuild the
        // nested Parcelable.
        this.accountInfo = in.readParcelable(AccountInfo.class.getClassLoader());
        this.ship = in.readInt();
        this.fansCount = in.readInt();
        this.followCount = in.readInt();
        this.score = in.readInt();
        this.lastActiveTime = in.readLong();
        this.status = in.readInt();
        this.newFans = in.readInt();
        this.tags = in.createStringArrayList();
        this.level = in.readInt();
        this.recommendReason = in.readString();
        this.lastCardFlag = in.readInt();
        this.reportTag = in.readString();
    }

    public static final Creator<AnchorFriend> CREATOR = new Creator<AnchorFriend>() {
        @Override
        public AnchorFriend createFromParcel(Parcel source) {
            return new AnchorFriend(source);
        }

        @Override
        public AnchorFriend[] newArray(int size) {
            return new AnchorFriend[size];
        }
    };
}
