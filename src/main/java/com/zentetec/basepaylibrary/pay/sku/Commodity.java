/*
 * Builds a purchasable item from a server JSON object. Product id, money, gold and money
 * description are required; the other strings, an info object and a gift list are optional. A
 * missing required key makes parse return null instead of a partly filled item. Gifts and tag info
 * are parsed by lenient helpers that default absent values rather than fail.
 */
package com.zentetec.basepaylibrary.pay.sku;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commodity {

    public String mSkuId;
    public String mMoney;
    public String mGold;
    public String mPresent;
    public String mMoneyDesc;

    /**
     * Private and not touched by parse, so only its setter changes it; a parsed item starts with
     * false.
     */
    private boolean refreshMoneyDesc;

    /**
     * The "0" default only survives on items built directly; parse overwrites it with optString's
     * result, which is an empty string when the key is absent.
     */
    public String freeze_card_bonus = "0";
    public String mFirstCharge;
    public JSONObject mInfo;

    public ArrayList<CommodityGift> mGiftList;

    /**
     * data must be non-null, since its first getString would throw NullPointerException, which is
     * not caught. A missing product_id, money, gold or moneydesc throws JSONException, which is
     * caught and turns the result into null. Optional keys fall back to optString's empty string
     * or optJSONObject's null.
     */
    public static Commodity parse(JSONObject data) {
        Commodity item = new Commodity();
        try {
            item.mSkuId = data.getString("product_id");
            item.mMoney = data.getString("money");
            item.mGold = data.getString("gold");
            item.mPresent = data.optString("contain_free");
            item.mMoneyDesc = data.getString("moneydesc");
            item.freeze_card_bonus = data.optString("freeze_card_bonus");
            item.mFirstCharge = data.optString("f");
            item.mInfo = data.optJSONObject("infos");

            // mGiftList stays null when the gift array is absent or empty, and is a list
            // otherwise. Entries that are not JSON objects come back null from optJSONObject and
            // are skipped, so a three-element array holding one number gives a two-item list.
            JSONArray giftdata = data.optJSONArray("gift");
            ArrayList<CommodityGift> listgift = new ArrayList<CommodityGift>();
            if (giftdata != null && giftdata.length() > 0) {
                for (int gidx = 0; gidx < giftdata.length(); gidx++) {
                    JSONObject jobj = giftdata.optJSONObject(gidx);
                    CommodityGift gitem = parseCommodityGift(jobj);
                    if (gitem != null) {
                        listgift.add(gitem);
                    }
                }
                item.mGiftList = listgift;
            }
            return item;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads each key leniently: missing ints become 0 and missing strings empty, so only a null
     * object yields null.
     */
    private static CommodityGift parseCommodityGift(JSONObject data) {
        if (data == null) {
            return null;
        }
        CommodityGift item = new CommodityGift();
        item.account = data.optInt("account");
        item.id = data.optString("id");
        item.name = data.optString("name");
        item.img = data.optString("img");
        item.status = data.optInt("status");
        item.gold = data.optInt("gold");
        return item;
    }

    public static class CommodityInfo {

        public String mTagTxt;
        public String mTagUrl;

        /**
         * Returns null only for null input; absent tag keys become empty strings.
         */
        public static CommodityInfo parse(JSONObject data) {
            if (data == null) {
                return null;
            }
            CommodityInfo item = new CommodityInfo();
            item.mTagUrl = data.optString("tag_url");
            item.mTagTxt = data.optString("tag_txt");
            return item;
        }

    }

    public boolean isRefreshMoneyDesc() {
        return refreshMoneyDesc;
    }

    public void setRefreshMoneyDesc(boolean refreshMoneyDesc) {
        this.refreshMoneyDesc = refreshMoneyDesc;
    }

    @Override
    public String toString() {
        return "Commodity{" +
                "mSkuId='" + mSkuId + '\'' +
                ", mMoney='" + mMoney + '\'' +
                ", mGold='" + mGold + '\'' +
                ", mPresent='" + mPresent + '\'' +
                ", mMoneyDesc='" + mMoneyDesc + '\'' +
                ", mFirstCharge='" + mFirstCharge + '\'' +
                ", mInfo=" + mInfo +
                ", refreshMoneyDesc=" + refreshMoneyDesc +
                ", freeze_card_bonus=" + freeze_card_bonus +
                ", mGiftList=" + mGiftList +
                '}';
    }
}
