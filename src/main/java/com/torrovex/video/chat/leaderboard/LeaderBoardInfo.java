/*
 * Holds one leaderboard snapshot and moves it between components through a Parcel. It can also
 * export part of it to JSON, fill its contributor list from JSON and print itself for debugging.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them. toJson
 * writes contributors under "host_ranks", the same key parseContributionList reads, and each entry
 * passes through ContributionUserInfo's own JSON methods in both directions.
 * LearerBoardRankView.setData consumes rank, rankType, linkUrl, rankLeftTime, pkInfo, rankExtra
 * and the contributor list.
 */
package com.torrovex.video.chat.leaderboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.pay.CommonUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜Info
 */

public class LeaderBoardInfo implements Parcelable {

    /**
     * Starts as an empty list; parseContributionList appends to it rather than replacing it.
     */
    public ArrayList<ContributionUserInfo> contributionList = new ArrayList<>();
    public ArrayList<BoxInfo> boxList = new ArrayList<>();
    public PKInfo pkInfo;
    public String rank;
    /**
     * isSpecialRank treats 3 as special; RankItem in LearerBoardRankView documents 1, 2 and 3 as
     * popular, rising and new star.
     */
    public int rankType;
    public int lastRankType;
    /**
     * Read as seconds by LearerBoardRankView, which multiplies it by 1000 to build its countdown
     * timer.
     */
    public int rankLeftTime;
    public int boxLeftTime;
    public int homePosition;
    public int anchorLevel;
    public String tip;
    public String uid;

    public String linkUrl;
    public String actId;
    public int actType;


    /**
     * Not written to or read from the Parcel, so a copy made through CREATOR has it null.
     */
    public welvilio.FgInfo rankExtra;


    public LeaderBoardInfo() {
    }

    /**
     * Reads must mirror writeToParcel one for one; reading out of order would shift every later
     * field. pkInfo is loaded with this class's class loader.
     */
    public LeaderBoardInfo(Parcel in) {
        contributionList = in.createTypedArrayList(ContributionUserInfo.CREATOR);
        boxList = in.createTypedArrayList(BoxInfo.CREATOR);
        pkInfo = in.readParcelable(getClass().getClassLoader());
        rank = in.readString();
        rankType = in.readInt();
        lastRankType = in.readInt();
        rankLeftTime = in.readInt();
        boxLeftTime = in.readInt();
        homePosition = in.readInt();
        anchorLevel = in.readInt();
        tip = in.readString();
        uid = in.readString();
        linkUrl = in.readString();
        actId = in.readString();
        actType = in.readInt();
    }

    public static final Creator<LeaderBoardInfo> CREATOR = new Creator<LeaderBoardInfo>() {
        @Override
        public LeaderBoardInfo createFromParcel(Parcel in) {
            return new LeaderBoardInfo(in);
        }

        @Override
        public LeaderBoardInfo[] newArray(int size) {
            return new LeaderBoardInfo[size];
        }
    };

    /**
     * A JSONException is printed and the partly filled object is still returned. Only position
     * type, position, anchor id and contributors are exported.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pos_type", rankType);
            obj.put("position", homePosition);
            obj.put("anchor_id", uid);

            JSONArray host_ranks = new JSONArray();

            for (int i = 0; i < contributionList.size(); i++) {
                ContributionUserInfo userInfo = contributionList.get(i);
                // Each contributor is turned into a string and parsed back so it nests as a JSON
                // object rather than as an escaped string.
                String userInfoString = userInfo.toJson();
                JSONObject jsonObject = new JSONObject(userInfoString);
                host_ranks.put(jsonObject);
            }

            obj.put("host_ranks", host_ranks);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public boolean isSpecialRank() {
        return rankType == 3;
    }

    /**
     * Null or empty input, or a payload without a "host_ranks" array, leaves the list unchanged. A
     * JSONException is printed and keeps any entries already added. Calling this twice with the
     * same payload adds the entries twice.
     */
    public void parseContributionList(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(str);
            JSONArray array = object.optJSONArray("host_ranks");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);

                    ContributionUserInfo info = new ContributionUserInfo();
                    String jObj = obj.toString();
                    info.fromJson(jObj);
                    contributionList.add(info);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each list is built in its own try block, so an exception there only replaces that section
     * with "[-]" and the rest of the string is still produced.
     */
    @Override
    public String toString() {
        StringBuilder builder = CommonUtils2.newBuilderWith("LeaderBoardInfo{");
        builder.append("rank=").append(rank);
        builder.append(", rankType=").append(rankType);
        builder.append(", lastRankType=").append(lastRankType);
        builder.append(", rankLeftTime=").append(rankLeftTime);
        builder.append(", boxLeftTime=").append(boxLeftTime);
        builder.append(", homePosition=").append(homePosition);
        builder.append(", anchorLevel=").append(anchorLevel);
        builder.append(", tip=").append(tip);
        builder.append(", contributionList=");
        String contributionListString = "";
        try {
            StringBuilder contributionListStringBuilder = new StringBuilder();
            contributionListStringBuilder.append("[");
            // Null entries are skipped, and a comma follows every entry except the last index; two
            // items A and B give "[A,B]".
            if (contributionList != null && !contributionList.isEmpty()) {
                for (int i = 0; i < contributionList.size(); i++) {
                    ContributionUserInfo item = contributionList.get(i);
                    if (item != null) {
                        contributionListStringBuilder.append(item.toString());
                        if(i != contributionList.size() - 1){
                            contributionListStringBuilder.append(",");
                        }
                    }
                }
            }

            contributionListStringBuilder.append("]");
            contributionListString = contributionListStringBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
            contributionListString = contributionListString + "[-]";
        }
        builder.append(contributionListString);

        builder.append(", boxList=");

        try {
            StringBuilder boxListStringBuilder = new StringBuilder();
            boxListStringBuilder.append("[");

            if (boxList != null && !boxList.isEmpty()) {
                for (int i = 0; i < boxList.size(); i++) {
                    BoxInfo item = boxList.get(i);
                    if (item != null) {
                        boxListStringBuilder.append(item.toString());
                        if(i != boxList.size() - 1){
                            boxListStringBuilder.append(",");
                        }
                    }
                }
            }

            boxListStringBuilder.append("]");
            contributionListString = boxListStringBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
            contributionListString = "[-]";
        }
        builder.append(contributionListString);
        builder.append(", uid='").append(uid).append('\'').append(", linkUrl='");
        builder.append(linkUrl).append('\'').append(", actId='").append(actId).append('\'');
        builder.append(", actType='").append(actType).append('\'');
        builder.append('}');

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(contributionList);
        dest.writeTypedList(boxList);
        // pkInfo is written with flag 0 and may be null.
        dest.writeParcelable(pkInfo, 0);
        dest.writeString(rank);
        dest.writeInt(rankType);
        dest.writeInt(lastRankType);
        dest.writeInt(rankLeftTime);
        dest.writeInt(boxLeftTime);
        dest.writeInt(homePosition);
        dest.writeInt(anchorLevel);
        dest.writeString(tip);
        dest.writeString(uid);
        dest.writeString(linkUrl);
        dest.writeString(actId);
        dest.writeInt(actType);
    }

}
