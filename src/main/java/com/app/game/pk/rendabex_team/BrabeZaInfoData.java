/*
 * Parses a two-versus-two battle snapshot from org.json objects into a mutable holder of timers,
 * phase, crit settings and two TeamInfo records of two players each. parseFromJson builds the
 * holder and rejects payloads whose teams lack exactly two players. arrangeTeams then reorders it
 * in place around the viewing user: that user's team goes to slot 0, the user goes first within
 * it, and teamAScore and teamBScore are filled. Lookup helpers such as getAllUsers, findUser and
 * getUidAt read teamInfos afterwards, so their slot positions reflect whatever arrangement was
 * last applied.
 */
package com.app.game.pk.rendabex_team;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrabeZaInfoData {
    /**
     * 战斗当前状态，这个state是 RENDABEX_STATE 的值
     */
    public int battlePhaseState = BrabeZaBaseControl.RENDABEX_STATE.RENDABEX_STATE_IDLE.getState();

    /**
     * 战斗ID
     */
    public String battleId;
    /**
     * 战斗总时长
     */
    public int battleTotalTime;

    /**
     * 战斗剩余时长
     */
    public int battleTime;
    /**
     * 惩罚剩余时长
     */
    public int punishTime;

    /**
     * 暴击开始时间
     */
    public int critStartTime;
    /**
     * 暴击持续时长
     */
    public int critDuration;

    /**
     * After parsing, slot 0 holds the "mTeamA" team and slot 1 the "mTeamB" team; after
     * arrangeTeams, slot 0 is the current user's team. The default array has two null slots, so
     * the lookup methods expect a parsed instance.
     */
    public TeamInfo[] teamInfos = new TeamInfo[2];

    /**
     * Each is the sum of one side's two player scores. They are set only by arrangeTeams and stay
     * 0 until it runs; teamAScore is then the current user's side, which is not necessarily
     * "mTeamA".
     */
    public int teamAScore=0;
    public int teamBScore = 0;
    /**
     * 暴击力度，比例
     */
    public String critRatio = "1.0";

    /**
     * Returns null for a null object, or when either team's "mUsers" array is absent or does not
     * hold exactly two entries. Any other missing key falls back to org.json defaults, 0 for ints
     * and "" for strings. Team A is read before team B, so a bad team A stops parsing before team
     * B is looked at.
     */
    public static BrabeZaInfoData parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        BrabeZaInfoData brabeZaInfoData = new BrabeZaInfoData();

        brabeZaInfoData.battleId = jsonObject.optString("mBattleId");
        brabeZaInfoData.battleTotalTime = jsonObject.optInt("mBattleTotalTime");
        brabeZaInfoData.battleTime = jsonObject.optInt("mBattleTime");
        brabeZaInfoData.punishTime = jsonObject.optInt("mPunishTime");
        // The parsed phase replaces the idle default even when "mBattlePhase" is missing, in which
        // case optInt yields 0.
        brabeZaInfoData.battlePhaseState = jsonObject.optInt("mBattlePhase");
        // "mMute" maps a uid to a flag and is shared by the player loops of both teams below.
        JSONObject muteObject = jsonObject.optJSONObject("mMute");
        JSONObject teams = jsonObject.optJSONObject("mTeams");
        TeamInfo[] teamInfos = new TeamInfo[2];
        JSONObject teamA = teams.optJSONObject("mTeamA");
        TeamInfo teamAInfo = new TeamInfo();
        teamAInfo.resultStatus = teamA.optInt("mResultStatus");
        teamA.optString("mResultImg");
        teamAInfo.teamName = teamA.optString("mGroup");
        JSONArray teamAUsers = teamA.optJSONArray("mUsers");
        JSONArray teamATop = teamA.optJSONArray("mTops");
        if (teamAUsers == null) {
            return null;
        }
        // Exactly two players are required because teamUserInfos has two slots, and getAllUsers
        // and arrangeTeams index slots 0 and 1 directly.
        if (teamAUsers.length() != 2) {
            return null;
        }

        for (int i = 0; i < teamAUsers.length(); i++) {
            JSONObject user = teamAUsers.optJSONObject(i);
            TeamUserInfo userInfo = new TeamUserInfo();
            userInfo.uid = user.optString("mUid");
            userInfo.avatar = user.optString("mAvatar");
            userInfo.nickName = user.optString("mName");
            userInfo.index = user.optInt("mIndex");
            userInfo.teamId = user.optString("mTeamId");
            userInfo.score = user.optInt("mScore");
            userInfo.status = user.optInt("mStatus");
            userInfo.vid = user.optString("mVid");
            userInfo.streamId = user.optString("mStreamId");
            userInfo.diamonds = user.optInt("mDiamonds");
            userInfo.role = user.optInt("mRole");
            userInfo.showAgain = user.optInt("mShowAgain");
            userInfo.inviteId = user.optString("mInviteid");
            // Only the value 1 marks a player muted. A non-integer value reads as the default 2,
            // and a uid missing from the map leaves muted at false.
            if (muteObject != null && muteObject.has(userInfo.uid)) {
                int muted = muteObject.optInt(userInfo.uid, 2);
                userInfo.muted = muted == 1;
            }
            teamAInfo.teamUserInfos[i] = userInfo;
        }
        // Top contributors get only uid, avatar, score and name; their other fields keep
        // TeamUserInfo defaults. A missing "mTops" leaves all three teamTopUsers slots null.
        if (teamATop != null) {
            for (int i = 0; i < teamATop.length(); i++) {
                JSONObject user = teamATop.optJSONObject(i);
                TeamUserInfo userInfo = new TeamUserInfo();
                userInfo.uid = user.optString("mUid");
                userInfo.avatar = user.optString("mAvatar");
                userInfo.score = user.optInt("mScore");
                userInfo.nickName = user.optString("mName");
                teamAInfo.teamTopUsers[i] = userInfo;
            }
        }

        teamInfos[0] = teamAInfo;
        // Team B is copied the same way as team A, including the mute lookup, and ends up in slot
        // 1.
        JSONObject teamB = teams.optJSONObject("mTeamB");
        TeamInfo teamBInfo = new TeamInfo();
        teamBInfo.resultStatus = teamB.optInt("mResultStatus");
        teamB.optString("mResultImg");
        teamBInfo.teamName = teamB.optString("mGroup");
        JSONArray teamBUsers = teamB.optJSONArray("mUsers");
        JSONArray teamBTop = teamB.optJSONArray("mTops");
        if (teamBUsers == null) {
            return null;
        }
        if (teamBUsers.length() != 2) {
            return null;
        }
        for (int i = 0; i < teamBUsers.length(); i++) {
            JSONObject user = teamBUsers.optJSONObject(i);
            TeamUserInfo userInfo = new TeamUserInfo();
            userInfo.uid = user.optString("mUid");
            userInfo.avatar = user.optString("mAvatar");
            userInfo.nickName = user.optString("mName");
            userInfo.index = user.optInt("mIndex");
            userInfo.teamId = user.optString("mTeamId");
            userInfo.score = user.optInt("mScore");
            userInfo.status = user.optInt("mStatus");
            userInfo.vid = user.optString("mVid");
            userInfo.streamId = user.optString("mStreamId");
            userInfo.diamonds = user.optInt("mDiamonds");
            userInfo.role = user.optInt("mRole");
            userInfo.showAgain = user.optInt("mShowAgain");
            userInfo.inviteId = user.optString("mInviteid");
            if (muteObject != null && muteObject.has(userInfo.uid)) {
                int muted = muteObject.optInt(userInfo.uid, 2);
                userInfo.muted = muted == 1;
            }
            teamBInfo.teamUserInfos[i] = userInfo;
        }
        if (teamBTop != null) {
            for (int i = 0; i < teamBTop.length(); i++) {
                JSONObject user = teamBTop.optJSONObject(i);
                TeamUserInfo userInfo = new TeamUserInfo();
                userInfo.uid = user.optString("mUid");
                userInfo.avatar = user.optString("mAvatar");
                userInfo.score = user.optInt("mScore");
                userInfo.nickName = user.optString("mName");
                teamBInfo.teamTopUsers[i] = userInfo;
            }
        }
        teamInfos[1] = teamBInfo;
        brabeZaInfoData.teamInfos = teamInfos;
        // Crit fields change only when "mCrit" is an object. Otherwise start and duration stay 0
        // and the ratio stays "1.0", which is also the fallback when "mRatio" is absent.
        if (jsonObject.has("mCrit")) {
            JSONObject critObject = jsonObject.optJSONObject("mCrit");
            if (critObject != null) {
                brabeZaInfoData.critStartTime = critObject.optInt("mStartTime");
                brabeZaInfoData.critDuration = critObject.optInt("mDuration");
                brabeZaInfoData.critRatio = critObject.optString("mRatio", "1.0");
            }
        }
        return brabeZaInfoData;
    }

    /**
     * Subtracts the crit duration from the battle rest time. Example: total 300, punish 60 and
     * crit start 100 give 140 from getBattleRestTime; a duration of 30 then gives 110 here.
     * Nothing is clamped, so the result can be negative.
     */
    public int getCritRestTime() {
        return getBattleRestTime() - critDuration;
    }

    /**
     * Subtracts both the punishment time and the crit start time from the total; see the example
     * on getCritRestTime.
     */
    public int getBattleRestTime() {
        return battleTotalTime - punishTime - critStartTime;
    }

    /**
     * Flattens both teams into four slots in the order A0, A1, B0, B1. Any null slot is replaced
     * by a fresh default TeamUserInfo with an empty uid, so callers get four entries. Both
     * teamInfos entries must be set.
     */
    public TeamUserInfo[] getAllUsers() {
        TeamUserInfo[] allUserInfo = new TeamUserInfo[4];
        TeamInfo teamAInfo = teamInfos[0];
        allUserInfo[0] = teamAInfo.teamUserInfos[0];
        if (allUserInfo[0] == null) {
            allUserInfo[0] = new TeamUserInfo();
        }
        allUserInfo[1] = teamAInfo.teamUserInfos[1];
        if (allUserInfo[1] == null) {
            allUserInfo[1] = new TeamUserInfo();
        }
        TeamInfo teamBInfo = teamInfos[1];
        allUserInfo[2] = teamBInfo.teamUserInfos[0];
        if (allUserInfo[2] == null) {
            allUserInfo[2] = new TeamUserInfo();
        }
        allUserInfo[3] = teamBInfo.teamUserInfos[1];
        if (allUserInfo[3] == null) {
            allUserInfo[3] = new TeamUserInfo();
        }
        return allUserInfo;
    }

    /**
     * Returns "" for a null team, a negative or too-large index, a null array or an empty slot, so
     * callers can call String methods on the result directly. Example: index 2 on a two-slot team
     * returns "".
     */
    public final String getUidAt(TeamInfo teamInfo, int index) {
        if (teamInfo == null) {
            return "";
        }
        if (index < 0) {
            return "";
        }
        TeamUserInfo[] teamUserInfos = teamInfo.teamUserInfos;
        if (teamUserInfos == null) {
            return "";
        }
        if (teamUserInfos.length <= index) {
            return "";
        }
        TeamUserInfo userInfo;
        try {
            userInfo = teamUserInfos[index];
        } catch (Exception e) {
            return "";
        }
        if (userInfo == null) {
            return "";
        } else {
            return teamUserInfos[index].uid;
        }
    }

    /**
     * Matches uids ignoring case, checking team slot 0 before slot 1, and returns the first hit,
     * or null when no player matches. Every slot of both teams is dereferenced, so it expects
     * fully parsed teams.
     */
    public TeamUserInfo findUser(String uid) {
        TeamInfo teamInfo = teamInfos[0];
        for (int i = 0; i < teamInfo.teamUserInfos.length; i++) {
            if (teamInfo.teamUserInfos[i].uid.equalsIgnoreCase(uid)) {
                return teamInfo.teamUserInfos[i];
            }
        }
        teamInfo = teamInfos[1];
        for (int i = 0; i < teamInfo.teamUserInfos.length; i++) {
            if (teamInfo.teamUserInfos[i].uid.equalsIgnoreCase(uid)) {
                return teamInfo.teamUserInfos[i];
            }
        }
        return null;
    }

    /**
     * Looks only at the two players in teamInfos[0], which after arrangeTeams is the current
     * user's team. getUidAt turns a missing player into "", which matches only an empty uid.
     */
    public boolean containsUser(String uid) {
        TeamInfo teamAInfo = teamInfos[0];
        if (getUidAt(teamAInfo, 0).equalsIgnoreCase(uid)) {
            return true;
        }
        if (getUidAt(teamAInfo, 1).equalsIgnoreCase(uid)) {
            return true;
        }
        return false;
    }

    /**
     * Reads slot 0, so after arrangeTeams this is the current user's team result rather than the
     * "mTeamA" result. -1 is the TeamInfo default before any parsing.
     */
    public int getTeamAResultStatus() {
        return teamInfos[0].resultStatus;
    }

    /**
     * Reorders the teams in place around currentUid. If teamInfos[0] contains the user it stays
     * first; otherwise the two teams swap. A null player in teamInfos[0] met before any match
     * aborts the method with nothing changed. The user moves to slot 0 of their team, and the
     * other team is sorted by ascending index. The teamUserInfos arrays of the existing TeamInfo
     * objects are replaced.
     */
    public void arrangeTeams(String currentUid) {
        TeamInfo[] arrangeTeams = new TeamInfo[2];

        TeamInfo[] orderedTeams = teamInfos;
        TeamInfo selfTeam = orderedTeams[0];
        TeamInfo opponentTeam = orderedTeams[1];
        TeamUserInfo[] selfTeamUsers = selfTeam.teamUserInfos;
        for (int i = 0; i < selfTeamUsers.length; i++) {
            if (selfTeamUsers[i] == null) {
                return;
            }
            if (selfTeamUsers[i].uid.equalsIgnoreCase(currentUid)) {
                arrangeTeams[0] = selfTeam;
                break;
            }
        }
        if (arrangeTeams[0] != null) {
            arrangeTeams[1] = opponentTeam;
        } else {
            arrangeTeams[0] = opponentTeam;
            arrangeTeams[1] = selfTeam;
        }

        // Example: with players "u1" and "u2" and currentUid "U2", the order becomes [u2, u1],
        // because the comparison ignores case.
        TeamUserInfo[] orderedUsersListA = new TeamUserInfo[2];
        for (int i = 0; i < arrangeTeams[0].teamUserInfos.length; i++) {
            if (arrangeTeams[0].teamUserInfos[i].uid.equalsIgnoreCase(currentUid)) {
                orderedUsersListA[0] = arrangeTeams[0].teamUserInfos[i];
            } else {
                orderedUsersListA[1] = arrangeTeams[0].teamUserInfos[i];
            }
        }
        arrangeTeams[0].teamUserInfos = orderedUsersListA;

        TeamUserInfo[] orderedUserListB = new TeamUserInfo[2];
        TeamUserInfo userB1 = arrangeTeams[1].teamUserInfos[0];
        TeamUserInfo userB2 = arrangeTeams[1].teamUserInfos[1];
        // Example: players with indices 3 and 1 become [index 1, index 3]; equal indices keep
        // their parsed order.
        if (userB1.index > userB2.index) {
            orderedUserListB[0] = userB2;
            orderedUserListB[1] = userB1;
        } else {
            orderedUserListB[0] = userB1;
            orderedUserListB[1] = userB2;
        }
        arrangeTeams[1].teamUserInfos = orderedUserListB;

        // Example: scores of 10 and 25 on the user's team give teamAScore 35.
        if (arrangeTeams[0].teamUserInfos[0] != null && arrangeTeams[0].teamUserInfos[1] != null) {
            teamAScore = arrangeTeams[0].teamUserInfos[0].score + arrangeTeams[0].teamUserInfos[1].score;

        }
        if (arrangeTeams[1].teamUserInfos[0] != null && arrangeTeams[1].teamUserInfos[1] != null) {
            teamBScore = arrangeTeams[1].teamUserInfos[0].score + arrangeTeams[1].teamUserInfos[1].score;
        }

         teamInfos = arrangeTeams;
    }

    public static class TeamInfo {
        /**
         * Stays -1 until parseFromJson stores "mResultStatus".
         */
        public int resultStatus = -1;
        public String teamName;
        /**
         * Holds two player slots and three top-contributor slots, which parsing fills by position.
         */
        public TeamUserInfo[] teamUserInfos = new TeamUserInfo[2];
        public TeamUserInfo[] teamTopUsers = new TeamUserInfo[3];

        @Override
        public String toString() {
            return "TeamInfo{" +
                    "teamName='" + teamName + '\'' +
                    ", resultStatus=" + resultStatus +
                    ", teamUserInfos=" + Arrays.toString(teamUserInfos) +
                    '}';
        }
    }

    /**
     * String fields default to "", so uid comparisons in the lookup methods also work on default
     * instances. inviteId has no default and stays null unless parsed.
     */
    public static class TeamUserInfo {
        public String uid = "";
        public String avatar = "";
        public String nickName = "";
        public int index;
        public int score;
        public String teamId = "";
        public int status;
        public int role;
        public String vid = "";
        public String streamId = "";
        public int diamonds = 0;
        /**
         * Set to true only when the mute map holds 1 for this uid.
         */
        public boolean muted;
        public int showAgain;

        public String inviteId;

        @Override
        public String toString() {
            return "TeamUserInfo{" +
                    "uid='" + uid + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", index=" + index +
                    ", teamID='" + teamId + '\'' +
                    ", score=" + score +
                    ", status=" + status +
                    ", vid=" + vid +
                    ", mRole=" + role +
                    ", mSHowAgain=" + showAgain +
                    ", mInviteid=" + inviteId +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "BrabeZaInfoData{" +
                "battleTotalTime=" + battleTotalTime +
                ", battleID='" + battleId + '\'' +
                ", battlePKRestTime=" + battleTime +
                ", battlePunishRestTime=" + punishTime +
                ", battlePhaseState=" + battlePhaseState +
                ", teamInfos=" + Arrays.toString(teamInfos) +
                ", mDuration=" + critDuration +
                ", mRatio=" + critRatio +
                ", mStartTime=" + critStartTime +
                '}';
    }
}
