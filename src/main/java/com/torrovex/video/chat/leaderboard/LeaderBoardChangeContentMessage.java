/*
 * Carries a live-room host-rank message that goes between JSON and typed fields. The string
 * constructor runs parse, which reads the rank fields and the optional host_ranks array into a
 * fresh LeaderBoardInfo. send writes part of the fields back to JSON and sends them to the chat
 * room. isValid accepts only position types 1 to 5.
 */
package com.torrovex.video.chat.leaderboard;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ModuleName value names the module this message content belongs to.
 */
@ModuleName("liveme:livehostrank")
@SuppressLint("ParcelCreator")
public class LeaderBoardChangeContentMessage extends AbsBaseMsgContent {

    public int msgType; // hostrank_type
    public String rank;
    public int rankType; // pos_type
    public int upOrDown; // rank_type
    public int rankChange; // rank_change
    public int rankGap; // gap_between
    public int anchorLevel;
    public String flashText; // rank_change_text
    public String linkUrl; // link
    public String actId;
    public int actType; // gift_tab
    public int stars_num; // 星星数
    public int position; // 当前单排名位置
    public String newLink;

    /**
     * Starts as an empty LeaderBoardInfo and is replaced only when parse reaches its end, so a
     * failed parse keeps this empty one.
     */
    public LeaderBoardInfo leaderBoardInfo = new LeaderBoardInfo();

    public LeaderBoardChangeContentMessage(int msgType, String rank, int rankingType, int upOrDown, int rankChange,
                                           int rankGap, int anchorLevel, String flashText, String linkUrl,
                                           String actId, int actType, boolean isMaster, int stars_num, int position) {
        // Builds a message locally at normal priority; isMaster goes into the inherited mIsMaster
        // field.
        setPriority(PRIORITY_NORMAL);
        this.msgType = msgType;
        this.rank = rank;
        this.rankType = rankingType;
        this.upOrDown = upOrDown;
        this.rankChange = rankChange;
        this.rankGap = rankGap;
        this.anchorLevel = anchorLevel;
        this.flashText = flashText;
        this.linkUrl = linkUrl;
        this.actId = actId;
        this.actType = actType;
        mIsMaster = isMaster;
        this.stars_num = stars_num;
        this.position = position;
    }

    public LeaderBoardChangeContentMessage(String content) {
        parse(content);
    }

    public boolean isValid() {
        // Valid only when the position type read from pos_type is 1, 2, 3, 4 or 5; 0 from a
        // missing key is rejected.
        return rankType == 1 || rankType == 2 || rankType == 3 || rankType == 4 || rankType == 5;
    }

    public void parse(String content) {
        try {
            // optInt and optString return 0 or an empty string for absent keys; a malformed
            // content string throws here and the catch below leaves every field at its previous
            // value.
            JSONObject object = new JSONObject(content);
            msgType = object.optInt("hostrank_type");
            rank = object.optString("rank");
            rankType = object.optInt("pos_type");
            // The JSON key rank_type feeds upOrDown, while pos_type above feeds rankType.
            upOrDown = object.optInt("rank_type");
            rankChange = object.optInt("rank_change");
            rankGap = object.optInt("gap_between");
            anchorLevel = object.optInt("anchor_level");
            flashText = object.optString("rank_change_text");
            linkUrl = object.optString("link");
            actId = object.optString("activity_id");
            actType = object.optInt("gift_tab");
            stars_num = object.optInt("stars_num");
            position = object.optInt("position");
            newLink = object.optString("new_link");

            LeaderBoardInfo lbInfo = new LeaderBoardInfo();
            //排名列表
            JSONArray hostArray = object.optJSONArray("host_ranks");
            if (hostArray != null) {
                ArrayList<ContributionUserInfo> tmpList = new ArrayList<>();
                for (int i = 0; i < hostArray.length(); i++) {
                    // Entries that are not JSON objects are skipped rather than failing the whole
                    // list.
                    JSONObject hostObj = hostArray.optJSONObject(i);
                    if (hostObj == null) {
                        continue;
                    }
                    ContributionUserInfo info = new ContributionUserInfo();
                    info.rank = hostObj.optInt("rank");
                    info.uid = hostObj.optString("uid");
                    info.nickname = hostObj.optString("nickname");
                    info.face = hostObj.optString("face");
                    info.level = hostObj.optInt("level");
                    info.anchorLevel = hostObj.optInt("anchor_level");
                    info.diamond = hostObj.optInt("diamond_num");
                    tmpList.add(info);
                }
                // Ranks are collected first and added in one step once the loop is done.
                lbInfo.contributionList.addAll(tmpList);
            }
            // The same position key feeds both the message field and the leaderboard's
            // homePosition.
            lbInfo.homePosition = object.optInt("position");
            lbInfo.rankLeftTime = object.optInt("first_surplus_time");
            // The leaderboard keeps the message's position type, which the result dialog's
            // reportEvent uses to pick its source code.
            lbInfo.rankType = rankType;
            leaderBoardInfo = lbInfo;
        } catch (Exception e) {
        }
    }

    public void send() {
        try {
            JSONObject object = new JSONObject();
            // Only the first seven rank fields are written; flash text, links, activity data,
            // stars, position and the ranking list are not part of what goes out.
            object.put("hostrank_type", msgType);
            object.put("rank", rank);
            object.put("pos_type", rankType);
            object.put("rank_type", upOrDown);
            object.put("rank_change", rankChange);
            object.put("gap_between", rankGap);
            object.put("anchor_level", anchorLevel);
            sendMsgToChatRoom(object.toString());
        } catch (Exception ignore) {
        }
    }

    @Override
    public String toString() {
        return "LeaderBoardChangeContentMessage{" +
                "msgType=" + msgType +
                ", rank=" + rank +
                ", rankType=" + rankType +
                ", upOrDown=" + upOrDown +
                ", rankChange=" + rankChange +
                ", rankGap=" + rankGap +
                ", anchorLevel=" + anchorLevel +
                ", flashText=" + flashText +
                ", linkUrl=" + linkUrl +
                ", actId=" + actId +
                ", actType=" + actType +
                ", stars_num=" + stars_num +
                ", position=" + position +
                ", newLink=" + newLink +
                ", leaderBoardInfo=" + leaderBoardInfo +
                '}';
    }
}
