/*
 * Holds the first recharge offer data and builds it from a JSON object in one pass through
 * fromJson. fromJson copies the top-level values, turns the "stall" and "rewards" arrays into item
 * lists and fills the optional nested "extra" and "giftCard" objects. The A/B group falls back to
 * "B" when it is absent. The nested static classes and GiftCard are plain field holders.
 */
package app.live.ui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Missing scalar keys become 0 or "" through opt* defaults, so string fields filled by fromJson
 * are never null. The nested objects extraInfo and giftCard can stay null.
 */
public class FirstRechargeInfo {
    // 首充状态
    public int status = -1;
    /**
     * Read with optInt, so a missing "cycleFirst" becomes 0.
     */
    public int cycleFirst;
    // H5链接
    public String h5Url;
    // 倒计时
    public long leftTime;
    // 充值项
    public ArrayList<RechargeItem> rechargeList;
    public String bannerImg;
    public String bannerH5Url;
    // 奖励
    public List<RewardItem2> rewardList;
    // extra信息
    public ExtraInfo extraInfo;
    // 动画zip地址
    public String animZipUrl;
    public String boxImg;
    public String sleepTime;
    // 礼物引导内容
    public String giftGuideContent;
    public String pkgImg;
    // A/B组实验
    public String abTestGroup;
    public GiftCard giftCard;

    /**
     * The json argument is used directly and must not be null. Each call returns a new instance
     * and never reuses an earlier one.
     */
    public static FirstRechargeInfo fromJson(JSONObject json) {
        FirstRechargeInfo info = new FirstRechargeInfo();
        // A missing "status" becomes 0 here, so the field default of -1 only remains on instances
        // not built by this method.
        info.status = json.optInt("status", 0);
        info.h5Url = json.optString("h5");
        // A missing "leftTime" becomes 0.
        info.leftTime = json.optLong("leftTime");
        info.bannerImg = json.optString("bannerImg");
        info.pkgImg = json.optString("pkgImg");
        // The "banner" key feeds bannerH5Url, while "bannerImg" feeds bannerImg.
        info.bannerH5Url = json.optString("banner");
        info.animZipUrl = json.optString("animateUrl");
        info.cycleFirst = json.optInt("cycleFirst");
        json.optString("rechargeimgUrl");
        info.boxImg = json.optString("boxImg");
        info.sleepTime = json.optString("sleepTime");
        info.giftGuideContent = json.optString("giftGuideContent");

        // 充值项
        ArrayList<RechargeItem> rechargeList = new ArrayList<>();

        JSONArray stall = json.optJSONArray("stall");
        // A missing "stall" array leaves the list empty rather than null.
        if (stall != null) {
            for (int i = 0; i < stall.length(); i++) {

                JSONObject obj = stall.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so with [{"coin":60,"plus":6}, 5]
                // the list holds one item with coin 60 and plus 6.
                if (obj != null) {
                    RechargeItem item = new RechargeItem();
                    item.coin = obj.optInt("coin");
                    item.plus = obj.optInt("plus");
                    rechargeList.add(item);
                }
            }
        }
        // After fromJson, rechargeList and rewardList are both non-null and may be empty.
        info.rechargeList = rechargeList;

        // 奖励
        JSONArray rewards = json.optJSONArray("rewards");
        ArrayList<RewardItem2> rewardList = new ArrayList<>();
        if (rewards != null) {
            // The array length is read once at the start of the loop.
            for (int i = 0, isize = rewards.length(); i < isize; i++) {
                JSONObject obj = rewards.optJSONObject(i);
                if (obj != null) {
                    RewardItem2 item = new RewardItem2();
                    item.img = obj.optString("img");
                    item.price = obj.optString("price");
                    item.name = obj.optString("name");
                    item.extra = obj.optString("extra");
                    rewardList.add(item);
                }
            }
        }
        info.rewardList = rewardList;
        JSONObject extra = json.optJSONObject("extra");
        // Without an "extra" object, extraInfo stays null and callers must check it.
        if (extra != null) {
            ExtraInfo extraInfo = new ExtraInfo();

            extraInfo.anchorName = extra.optString("anchorName");
            extraInfo.avatar = extra.optString("avatar");
            extraInfo.giftName = extra.optString("giftName");
            extraInfo.giftMaxCnt = extra.optString("giftMaxCnt");
            extraInfo.giftImg = extra.optString("giftImg");
            extraInfo.giftPrice = extra.optString("giftPrice");
            extraInfo.priceImg = extra.optString("priceImg");
            info.extraInfo = extraInfo;
        }

        // 默认B组
        String abTestGroup = json.optString("abTestGroup");
        // A missing or empty group becomes "B", while a value such as "A" is kept as given.
        info.abTestGroup = TextUtils.isEmpty(abTestGroup) ? "B" : abTestGroup;

        JSONObject giftCard = json.optJSONObject("giftCard");
        // Without "giftCard", giftCard stays null. Without its inner "gift", card.gift stays null.
        if (giftCard != null) {
            GiftCard card = new GiftCard();
            JSONObject gift = giftCard.optJSONObject("gift");
            if (gift != null) {
                GiftCard.Gift g = new GiftCard.Gift();
                // The JSON key "bag_gid" maps to gid.
                g.gid = gift.optString("bag_gid");
                g.cnt = gift.optString("cnt");
                g.name = gift.optString("name");
                g.price = gift.optString("price");
                g.oriPrice = gift.optString("ori_price");
                card.gift = g;
            }
            card.img = giftCard.optString("img");
            card.webp = giftCard.optString("webp");
            card.txt = giftCard.optString("txt");
            card.iconImg = giftCard.optString("icon_img");
            giftCard.optString("icon_hover_webp");
            card.iconWebp = giftCard.optString("icon_webp");
            info.giftCard = card;
        }

        return info;
    }

    /**
     * The status is printed under the label firstRecharge. cycleFirst, rewardList, pkgImg,
     * abTestGroup and giftCard are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("FirstRechargeInfo{");
        sb.append("firstRecharge=").append(status);
        sb.append(", h5Url='").append(h5Url).append('\'');
        sb.append(", leftTime=").append(leftTime);
        // RechargeItem has no toString, so its elements print in the default Object form.
        sb.append(", rechargeList=").append(rechargeList);
        sb.append(", mBannerImg='").append(bannerImg).append('\'');
        sb.append(", bannerH5Url='").append(bannerH5Url).append('\'');
        sb.append(", mExtraInfo=").append(extraInfo);
        sb.append(", mAnimZipUrl='").append(animZipUrl).append('\'');
        sb.append(", mBoxImg='").append(boxImg).append('\'');
        sb.append(", mSleepTime='").append(sleepTime).append('\'');
        sb.append(", mGiftGuideContent='").append(giftGuideContent).append('\'');
        sb.append('}');
        return sb.toString();
    }


    /**
     * One entry from "rewards", with every value kept as the string read.
     */
    public static class RewardItem2 {
        public String img;
        public String price;
        public String name;
        public String extra;
    }

    /**
     * Values from the "extra" object. Counts and prices such as giftMaxCnt and giftPrice are kept
     * as strings, not numbers.
     */
    public static class ExtraInfo {
        public String anchorName;
        public String avatar;
        public String giftName;
        public String giftMaxCnt;
        public String giftImg;
        public String giftPrice;
        public String priceImg;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("ExtraInfo{");
            sb.append("anchorName='").append(anchorName).append('\'');
            sb.append(", avatar='").append(avatar).append('\'');
            sb.append(", giftName='").append(giftName).append('\'');
            sb.append(", giftMaxCnt='").append(giftMaxCnt).append('\'');
            sb.append(", giftImg='").append(giftImg).append('\'');
            sb.append(", giftPrice='").append(giftPrice).append('\'');
            sb.append(", priceImg='").append(priceImg).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One entry from "stall". Coin and plus are 0 when their keys are missing.
     */
    public static class RechargeItem {
        public int coin;
        public int plus;
    }
}
