/*
 * Parcelable model of one user in a ranked avatar list: identity, display fields, contribution and
 * rank numbers, and a selection flag. Instances are built through the constructors or fromJson, or
 * rebuilt from a Parcel. The Parcel constructor must read fields in exactly the order that
 * writeToParcel writes them. equals and hashCode use only uid, so two objects with the same uid
 * match in lists and sets even when every other field differs.
 */
package com.torrovex.video.chat.recycler;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class HeadIcon implements Parcelable {
    public String uid;
    public String name;
    public String avatarUrl;
    public String regType;
    /**
     * Defaults to 0 when a constructor without a contribute argument is used.
     */
    public int contribute = 0;
    public int verifyType = 0;
    public int level;
    public int gap;
    public String badgeUrl; // 勋章
    public int rank = 0;
    /**
     * UI selection state; it is carried through the Parcel as a single byte.
     */
    public boolean selected = false;
    public String extra = ""; // 额外的参数
    public boolean isNft;
    /** The viewer's VIP name from the audience list, shown on the viewer's row; null without one. */
    public String vipName;

    public HeadIcon(String uid) {
        this.uid = uid;
    }

    public HeadIcon(String uid, String name, String avatarUrl) {
        this.uid = uid;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public HeadIcon(String uid, String name, String avatarUrl,
                    String regType, int contribute, int level) {
        this.uid = uid;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.regType = regType;
        this.contribute = contribute;
        this.level = level;
    }

    public HeadIcon(String uid, String name, String avatarUrl,
                    String regType, int contribute, int level, int rank) {
        this.uid = uid;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.regType = regType;
        this.contribute = contribute;
        this.level = level;
        this.rank = rank;
    }

    /**
     * Returns null for a null object. Otherwise it builds the object through the seven-argument
     * constructor and sets the remaining fields afterwards.
     */
    public static HeadIcon fromJson(JSONObject json) {
        if(null == json) {
            return null;
        }

        String uid = json.optString("");
        String name = json.optString("uname");
        String avatarUrl = json.optString("face");
        String regTpe = json.optString("");
        int cnt = json.optInt("");
        int verifyType = json.optInt("");
        int level = json.optInt("");
        int gap = json.optInt("", 0);
        // Only is_nft equal to 1 gives true; a missing key defaults to 0 and any other value gives
        // false.
        boolean isNft = json.optInt("is_nft", 0) == 1;
        String badgeUrl = json.optString("");
        int rank = json.optInt("", 0);
        HeadIcon headIcon = new HeadIcon(uid, name, avatarUrl, regTpe, cnt, level, rank);
        headIcon.verifyType = verifyType;
        headIcon.gap = gap;
        headIcon.badgeUrl = badgeUrl;
        headIcon.isNft = isNft;
        return headIcon;
    }

    public String getVipName() {
        return vipName;
    }

    /** The user's rank as the audience list's data source gives it (kept in rank). */
    public void setRankInfo(int rank) {
        this.rank = rank;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * Only the exact string "1" counts as regular. For example, "2" makes this return true.
     */
    public boolean isNotRegularType() {
        return !regType.equals("1");
    }



    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof HeadIcon)) {
            return false;
        }
        HeadIcon uo = (HeadIcon)o;
        // TextUtils.equals treats two null uids as equal, so two uid-less instances equal each
        // other.
        return TextUtils.equals(uo.uid, this.uid);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null uid hashes to 0, and equal uids give equal hashes.
        return null != uid ? uid.hashCode() : 0;
    }

    public HeadIcon(Parcel parcel) {
        uid = parcel.readString();
        name = parcel.readString();
        avatarUrl = parcel.readString();
        regType = parcel.readString();
        contribute = parcel.readInt();
        verifyType = parcel.readInt();
        level = parcel.readInt();
        gap = parcel.readInt();
        badgeUrl = parcel.readString();
        rank = parcel.readInt();
        // Any nonzero byte reads back as true; writeToParcel writes 1 or 0.
        selected = parcel.readByte() == 0 ? false : true;
        extra = parcel.readString();
        // Written as an int 1 or 0 and read back by comparing with 1.
        isNft = parcel.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(regType);
        dest.writeInt(contribute);
        dest.writeInt(verifyType);
        dest.writeInt(level);
        dest.writeInt(gap);
        dest.writeString(badgeUrl);
        dest.writeInt(rank);
        dest.writeByte(selected ? (byte)1 : (byte)0);
        dest.writeString(extra);
        dest.writeInt(isNft ? 1 : 0);
    }

    public static final Parcelable.Creator<HeadIcon> CREATOR = new Parcelable.Creator() {
        @Override
        public HeadIcon createFromParcel(Parcel source) {
            return new HeadIcon(source);
        }

        @Override
        public HeadIcon[] newArray(int size) {
            return new HeadIcon[size];
        }
    };
}
