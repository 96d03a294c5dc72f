/*
 * Maps a group-recharge JSON object into a SysRecommend with two GoldReward tier lists, an
 * optional RechargeUserGroup with prize entries, and a list of GroupListData. parse is the only
 * builder; callers read the parts through the getters. The nested classes are getter and setter
 * holders whose toString output serves logging. After parse, the group list is always non-null,
 * while the other parts and inner lists may be null when their keys are absent.
 */
package com.torrovex.video.chat.request.result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupRechargeResult {

    /**
     * Always set by a parse that returns non-null; mRechargeUserGroup stays null without
     * "userGroup".
     */
    private SysRecommend sysRecommend;
    private RechargeUserGroup mRechargeUserGroup;
    private List<GroupListData> mGroupData;


    /**
     * Never null after parse: an empty list when "group_list" is missing.
     */
    public List<GroupListData> getGroupData() {
        return mGroupData;
    }

    public RechargeUserGroup getRechargeUserGroup() {
        return mRechargeUserGroup;
    }

    public SysRecommend getSysRecommend() {
        return sysRecommend;
    }

    public void setGroupData(List<GroupListData> groupData) {
        mGroupData = groupData;
    }

    public void setRechargeUserGroup(RechargeUserGroup rechargeUserGroup) {
        mRechargeUserGroup = rechargeUserGroup;
    }

    public void setSysRecommend(SysRecommend sysRecommend) {
        this.sysRecommend = sysRecommend;
    }

    @Override
    public String toString() {
        return "GroupRechargeResult{" +
                "sysRecommend=" + sysRecommend +
                ", mRechargeUserGroup=" + mRechargeUserGroup +
                ", mGroupData=" + mGroupData +
                '}';
    }

    /**
     * Null input gives null. The object must contain a "sysRecommend" object; otherwise
     * optJSONObject returns null and the next line throws a NullPointerException, which parse does
     * not catch.
     */
    public static GroupRechargeResult parse(JSONObject jsonobj) {
        GroupRechargeResult result = null;
        if (jsonobj == null) {
            return result;
        }
        result = new GroupRechargeResult();
        SysRecommend sysRecommend = new SysRecommend();
        JSONObject sysObject = jsonobj.optJSONObject("sysRecommend");
        // optInt and optLong give 0 for absent keys, so a reply without these fields reads as all
        // zeros. order_group_able is stored as hasJoinGroup.
        sysRecommend.setGearGold(sysObject.optInt("gear_gold"));
        sysRecommend.setSysRestTime(sysObject.optLong("sys_rest_time"));
        sysRecommend.setFrozenGold(sysObject.optInt("frozen_gold"));
        sysRecommend.setHasJoinGroup(sysObject.optInt("order_group_able"));
        // The first_gold tiers go to goldReward, which stays null without the array. Each entry
        // must be an object, since optJSONObject is not null-checked here.
        JSONArray array = sysObject.optJSONArray("first_gold");
        if (array != null) {
            List<GoldReward> groups = new ArrayList<>();
            for (int i =0;i < array.length();i++) {
                JSONObject object = array.optJSONObject(i);
                GoldReward goldReward = new GoldReward();
                goldReward.setNeedGold(object.optInt("need_gold"));
                goldReward.setPlus(object.optInt("plus"));

                groups.add(goldReward);
            }

            sysRecommend.setGoldReward(groups);
        }

        // The group_gold tiers have the same need_gold and plus shape and go to groupGood.
        JSONArray array2 = sysObject.optJSONArray("group_gold");
        if (array2 != null) {
            List<GoldReward> groups = new ArrayList<>();
            for (int i =0;i < array2.length();i++) {
                JSONObject object = array2.optJSONObject(i);
                GoldReward goldReward = new GoldReward();
                goldReward.setNeedGold(object.optInt("need_gold"));
                goldReward.setPlus(object.optInt("plus"));

                groups.add(goldReward);
            }

            sysRecommend.setGroupGood(groups);
        }

        result.setSysRecommend(sysRecommend);

        // userGroup is optional; when it is absent, getRechargeUserGroup returns null.
        JSONObject rechargeUserGroupObject = jsonobj.optJSONObject("userGroup");
        if (rechargeUserGroupObject != null) {
            RechargeUserGroup group = new RechargeUserGroup();
            group.setRestTime(rechargeUserGroupObject.optLong("rest_time"));
            group.setStatus(rechargeUserGroupObject.optInt("status"));
            group.setAuthorUid(rechargeUserGroupObject.optString("author_uid"));
            // The list is attached only when prize_info is an array, so prizeData stays null
            // without it. Entries that are not objects are skipped.
            List<PrizeData> prizeDatas = new ArrayList<>();

            JSONArray prizeArray = rechargeUserGroupObject.optJSONArray("prize_info");
            if (prizeArray != null) {
                for (int i = 0; i < prizeArray.length(); i++) {
                    JSONObject object = prizeArray.optJSONObject(i);
                    if (object != null) {
                        PrizeData prizeData = new PrizeData();
                        prizeData.setPic(object.optString("pic"));
                        // cnt is kept as a string, so optString gives "" when it is absent.
                        prizeData.setCount(object.optString("cnt"));
                        prizeDatas.add(prizeData);
                    }

                }
                group.setPrizeData(prizeDatas);
            }

            result.setRechargeUserGroup(group);

        }

        // Built and assigned even when group_list is missing; entries that are not objects are
        // skipped.
        List<GroupListData> groups = new ArrayList<>();

        JSONArray groupsArray =  jsonobj.optJSONArray("group_list");
        if (groupsArray != null) {
            for (int i = 0; i < groupsArray.length();i++) {
                JSONObject object = groupsArray.optJSONObject(i);
                if (object != null) {
                    GroupListData group = new GroupListData();
                    group.setGroupId(object.optString("group_id"));
                    // The three times are longs defaulting to 0. gold, money and prize_final_gold
                    // stay strings, "" when absent.
                    group.setStartAt(object.optLong("start_at"));
                    group.setEndAt(object.optLong("end_at"));
                    group.setRestTime(object.optLong("rest_time"));
                    group.setProductId(object.optString("product_id"));
                    group.setGold(object.optString("gold"));
                    group.setUid(object.optString("uid"));
                    group.setNickname(object.optString("nickname"));
                    group.setAvatar(object.optString("avatar"));
                    group.setMoney(object.optString("money"));
                    group.setPrizeFinalGold(object.optString("prize_final_gold"));

                    groups.add(group);
                }

            }

        }
        result.setGroupData(groups);
        return result;
    }


    /**
     * Settings from the sysRecommend object. The two tier lists are null when their arrays are
     * absent, and the scalar fields read 0 when their keys are missing.
     */
    public static class SysRecommend{
        private int gearGold;
        private long sysRestTime;
        private int frozenGold;
        private int hasJoinGroup = 0;

        private List<GoldReward> mGoldReward;
        private List<GoldReward> mGroupGood;

        public int getFrozenGold() {
            return frozenGold;
        }

        public int getGearGold() {
            return gearGold;
        }

        public List<GoldReward> getGoldReward() {
            return mGoldReward;
        }

        public List<GoldReward> getGroupGood() {
            return mGroupGood;
        }

        /**
         * Holds the order_group_able value from parse; 0 unless set.
         */
        public int getHasJoinGroup() {
            return hasJoinGroup;
        }

        public long getSysRestTime() {
            return sysRestTime;
        }

        public void setFrozenGold(int frozenGold) {
            this.frozenGold = frozenGold;
        }

        public void setGearGold(int gearGold) {
            this.gearGold = gearGold;
        }

        public void setGoldReward(List<GoldReward> goldReward) {
            mGoldReward = goldReward;
        }

        public void setGroupGood(List<GoldReward> groupGood) {
            mGroupGood = groupGood;
        }

        public void setHasJoinGroup(int hasJoinGroup) {
            this.hasJoinGroup = hasJoinGroup;
        }

        public void setSysRestTime(long sysRestTime) {
            this.sysRestTime = sysRestTime;
        }

        @Override
        public String toString() {
            return "SysRecommend{" +
                    ", gearGold=" + gearGold +
                    ", sysRestTime=" + sysRestTime +
                    ", frozenGold=" + frozenGold +
                    ", hasJoinGroup=" + hasJoinGroup +
                    ", mGoldReward=" + mGoldReward +
                    ", mGroupGood=" + mGroupGood +
                    '}';
        }
    }


    /**
     * One tier: needGold from need_gold and plus from plus; both are 0 when missing from the
     * entry.
     */
    public static class GoldReward {
        private int needGold;
        private int plus;

        public int getNeedGold() {
            return needGold;
        }

        public int getPlus() {
            return plus;
        }

        public void setNeedGold(int needGold) {
            this.needGold = needGold;
        }

        public void setPlus(int plus) {
            this.plus = plus;
        }

        /**
         * Both ints are printed inside quotes.
         */
        @Override
        public String toString() {
            return "GoldReward{" +
                    "needGold='" + needGold + '\'' +
                    ", plus='" + plus + '\'' +
                    '}';
        }
    }

    /**
     * The user's own group from "userGroup": remaining time, status, author uid and prize list.
     */
    public static class RechargeUserGroup {

        private long restTime;
        private int status;
        private String authorUid;
        private List<PrizeData> prizeData;
        public String getAuthorUid() {
            return authorUid;
        }

        /**
         * Null when prize_info was absent; otherwise the object entries in array order.
         */
        public List<PrizeData> getPrizeData() {
            return prizeData;
        }

        public long getRestTime() {
            return restTime;
        }

        public int getStatus() {
            return status;
        }

        public void setAuthorUid(String authorUid) {
            this.authorUid = authorUid;
        }

        public void setPrizeData(List<PrizeData> prizeData) {
            this.prizeData = prizeData;
        }

        public void setRestTime(long restTime) {
            this.restTime = restTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "RechargeUserGroup{" +
                    "restTime=" + restTime +
                    ", status=" + status +
                    ", authorUid='" + authorUid + '\'' +
                    ", prizeData=" + prizeData +
                    '}';
        }
    }

    /**
     * One row of group_list. The field names follow the JSON keys, while the accessors use camel
     * case.
     */
    public static class GroupListData {
        private String group_id;
        private String uid;
        private long start_at;
        private long end_at;
        private long rest_time;
        private String product_id;
        private String gold;
        private String nickname;
        private String avatar;
        private String money;
        private String prize_final_gold;

        public String getAvatar() {
            return avatar;
        }

        public long getEndAt() {
            return end_at;
        }

        public String getGold() {
            return gold;
        }

        public String getGroupId() {
            return group_id;
        }

        public String getMoney() {
            return money;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPrizeFinalGold() {
            return prize_final_gold;
        }

        public String getProductId() {
            return product_id;
        }

        /**
         * Filled from rest_time by parse; 0 when the key is absent.
         */
        public long getRestTime() {
            return rest_time;
        }

        public long getStartAt() {
            return start_at;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setEndAt(long endAt) {
            this.end_at = endAt;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public void setGroupId(String groupId) {
            this.group_id = groupId;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPrizeFinalGold(String prizeFinalGold) {
            this.prize_final_gold = prizeFinalGold;
        }

        public void setProductId(String productId) {
            this.product_id = productId;
        }

        public void setRestTime(long restTime) {
            this.rest_time = restTime;
        }

        public void setStartAt(long startAt) {
            this.start_at = startAt;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Lists every field, quoting the string fields.
         */
        @Override
        public String toString() {
            return "GroupListData{" +
                    "group_id='" + group_id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", start_at=" + start_at +
                    ", end_at=" + end_at +
                    ", rest_time=" + rest_time +
                    ", product_id='" + product_id + '\'' +
                    ", gold='" + gold + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", money='" + money + '\'' +
                    ", prize_final_gold='" + prize_final_gold + '\'' +
                    '}';
        }
    }

    /**
     * One prize_info entry: the pic and cnt values, both kept as strings.
     */
    public static class PrizeData {

        private String mPic;
        private String mCount;

        public String getCount() {
            return mCount;
        }

        public String getPic() {
            return mPic;
        }

        public void setCount(String count) {
            mCount = count;
        }

        public void setPic(String pic) {
            mPic = pic;
        }

        @Override
        public String toString() {
            return "PrizeData{" +
                    "mPic='" + mPic + '\'' +
                    ", mCount='" + mCount + '\'' +
                    '}';
        }
    }

}
