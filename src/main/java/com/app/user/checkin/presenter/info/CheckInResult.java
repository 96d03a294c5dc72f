/*
 * Result of a daily check-in status request, built by fromJson from the server JSON and passed
 * between components as a Parcelable. fromJson reads the scalar fields, turns each gift_list
 * object into a RewardItem, and hands each video_info object to VideoDataInfo.fromJson. fromJson
 * never sets hasGiftRewards or hasVideoReward, so those flags are false unless a caller sets them
 * or they arrive through a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order.
 */
package com.app.user.checkin.presenter.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckInResult implements Parcelable {

    /**
     * Raw is_signed value; optInt gives 0 when the key is missing or not numeric.
     */
    public int isSigned;
    public int checkInCount;
    public boolean isNewUser;
    /**
     * The lists start empty, so they are non-null after default construction; fromJson replaces
     * them only when the matching JSON array is present.
     */
    public ArrayList<RewardItem> rewardItems = new ArrayList<RewardItem>();
    public boolean hasGiftRewards = false;
    public ArrayList<VideoDataInfo> videoInfos = new ArrayList<VideoDataInfo>();
    public boolean hasVideoReward = false;

    public CheckInResult() {

    }

    public static CheckInResult fromJson(JSONObject json) {
        CheckInResult result = new CheckInResult();
        result.isSigned = json.optInt("is_signed");
        result.checkInCount = json.optInt("count");
        // Only the value 1 marks a new user; 0, 2 or a missing key all give false.
        result.isNewUser = json.optInt("is_new_user") == 1 ? true : false;
        JSONArray giftArray = json.optJSONArray("gift_list");
        if (giftArray != null) {
            ArrayList<RewardItem> giftInfos = new ArrayList<RewardItem>();
            for (int i = 0; i < giftArray.length(); ++i) {
                JSONObject giftObj = giftArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so rewardItems can be shorter
                // than gift_list.
                if (giftObj != null) {
                    JSONObject giftStatusObj = giftObj.optJSONObject("status");
                    RewardItem rewardItem = new RewardItem();
                    rewardItem.type = giftObj.optString("type");
                    rewardItem.imageUrl = giftObj.optString("image");
                    rewardItem.amount = giftObj.optInt("amount");
                    rewardItem.expireTime = giftObj.optLong("expire");
                    rewardItem.category = giftObj.optString("category");
                    rewardItem.name = giftObj.optString("name");
                    // The status object is optional; without it, star and isLimited keep their
                    // default of 0.
                    if (giftStatusObj != null) {
                        rewardItem.star = giftStatusObj.optInt("star");
                        rewardItem.isLimited = giftStatusObj.optInt("is_limit");
                    }
                    giftInfos.add(rewardItem);
                }
            }
            result.rewardItems = giftInfos;
        }
        JSONArray videoArray = json.optJSONArray("video_info");
        if (videoArray != null) {
            ArrayList<VideoDataInfo> videoInfos = new ArrayList<VideoDataInfo>();
            for (int i = 0; i < videoArray.length(); ++i) {
                JSONObject videoObj = videoArray.optJSONObject(i);
                if (videoObj != null) {
                    // Null entries are skipped the same way as in gift_list; each object's fields
                    // are read by VideoDataInfo.fromJson.
                    VideoDataInfo videoInfo = VideoDataInfo.fromJson(videoObj);
                    videoInfos.add(videoInfo);
                }
            }
            result.videoInfos = videoInfos;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is isSigned, checkInCount, rewards, gift flag, videos, video flag,
        // new-user flag, and it must match the constructor below read for read.
        dest.writeInt(isSigned);
        dest.writeInt(checkInCount);
        dest.writeTypedList(rewardItems);
        dest.writeByte((byte)(hasGiftRewards ? 1 : 0));
        dest.writeTypedList(videoInfos);
        dest.writeByte((byte)(hasVideoReward ? 1 : 0));
        // isNewUser is written as an int rather than a byte, and the constructor reads it back
        // with readInt.
        dest.writeInt(isNewUser ? 1 : 0);
    }

    public static final Creator<CheckInResult> CREATOR = new Creator<CheckInResult>() {

        @Override
        public CheckInResult createFromParcel(Parcel source) {
            return new CheckInResult(source);
        }

        @Override
        public CheckInResult[] newArray(int size) {
            return new CheckInResult[size];
        }
    };

    public CheckInResult(Parcel in) {
        isSigned = in.readInt();
        checkInCount = in.readInt();
        // Uses RewardItem.CREATOR, so the element layout is the one defined by
        // RewardItem.writeToParcel.
        rewardItems = in.createTypedArrayList(RewardItem.CREATOR);
        hasGiftRewards = in.readByte() != 0;
        videoInfos = in.createTypedArrayList(VideoDataInfo.CREATOR);
        hasVideoReward = in.readByte() != 0;
        isNewUser = in.readInt() == 1;
    }

}
