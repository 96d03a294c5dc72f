/*
 * Carries a gift upgrade message: level, counts, an up flag and the next gift's image and name. An
 * instance can be built from a JSONObject, turned back into a JSON string, or passed between
 * Android components through a Parcel. The Parcel constructor must read fields in the exact order
 * writeToParcel writes them: level, num, reserved, next, up as a byte, image, then name.
 */
package com.torrovex.video.gift;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class LMUpGradeGiftMsgContentInfo implements Parcelable {
    public int level; //升级后的等级
    public int num;
    /**
     * Travels through the Parcel but neither JSON method, so an object from fromJson has 0 here.
     */
    public int reserved;
    public int next; //离下一级别还有多少个

    /**
     * Written to the Parcel as one byte, 1 or 0, and read back as true for any nonzero byte.
     */
    public boolean up;

    public String nextGiftImg;
    public String nextGiftName;
    /**
     * The gift's top level and its icon, which the room's message list reads; no reply key for
     * them is named in the tree, so neither JSON method nor the Parcel carries them and they keep
     * their defaults unless a caller sets them.
     */
    public int maxLevel;
    public String iconUrl = "";

    /**
     * Swapping two reads here would silently swap values, since the Parcel carries no field names.
     */
    public LMUpGradeGiftMsgContentInfo(Parcel in) {
        level = in.readInt();
        num = in.readInt();
        reserved = in.readInt();
        next = in.readInt();
        up = in.readByte() != 0;
        nextGiftImg = in.readString();
        nextGiftName = in.readString();
    }

    public static final Creator<LMUpGradeGiftMsgContentInfo> CREATOR = new Creator<LMUpGradeGiftMsgContentInfo>() {
        @Override
        public LMUpGradeGiftMsgContentInfo createFromParcel(Parcel in) {
            return new LMUpGradeGiftMsgContentInfo(in);
        }

        @Override
        public LMUpGradeGiftMsgContentInfo[] newArray(int size) {
            return new LMUpGradeGiftMsgContentInfo[size];
        }
    };

    public LMUpGradeGiftMsgContentInfo() {

    }

    /**
     * Returns an empty string for null input or a JSONException; reserved is not written.
     */
    public static String toJsonString(LMUpGradeGiftMsgContentInfo info) {
        JSONObject json = null;
        if(info == null) {
            return "";
        } else {
            json = new JSONObject();

            try {
                json.put("level", info.level);
                json.put("next", info.next);
                json.put("num", info.num);
                json.put("next_gift_img", info.nextGiftImg);
                json.put("next_gift_name", info.nextGiftName);
                json.put("up", info.up);
                return json.toString();
            } catch (JSONException e) {
                return "";
            }
        }
    }

    /**
     * Missing keys fall back to 0, empty string and false, so {"level":3} gives level 3, next 0,
     * num 0, empty names and up false.
     */
    public static LMUpGradeGiftMsgContentInfo fromJson(JSONObject json) {
        if(json == null) {
            return null;
        } else {
            LMUpGradeGiftMsgContentInfo giftInfo = null;

            try {
                giftInfo = new LMUpGradeGiftMsgContentInfo();
                giftInfo.level = json.optInt("level");
                giftInfo.next = json.optInt("next");
                giftInfo.num = json.optInt("num");
                giftInfo.nextGiftImg = json.optString("next_gift_img");
                giftInfo.nextGiftName = json.optString("next_gift_name");
                giftInfo.up = json.optBoolean("up");
            } catch (Exception e) {
            }

            // Null comes back only for a null json; otherwise giftInfo is already assigned when
            // any exception is caught.
            return giftInfo;
        }
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(num);
        dest.writeInt(reserved);
        dest.writeInt(next);
        dest.writeByte((byte) (up ? 1 : 0));
        dest.writeString(nextGiftImg);
        dest.writeString(nextGiftName);
    }
}
