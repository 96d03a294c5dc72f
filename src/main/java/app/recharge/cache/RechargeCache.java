/*
 * Keeps two in-memory CommodityList slots, shared through one static instance: one for codes that
 * BasePayHelper.isCode360 accepts, and one for all other codes. setCache fills a slot and copies
 * store prices from SkuDetail entries into commodities whose price text is not yet refreshed;
 * getCache reads a slot back. Lists are kept by reference, and their commodities are changed in
 * place.
 */
package app.recharge.cache;

import android.text.TextUtils;

import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.zentetec.basepaylibrary.pay.sku.Commodity;
import com.zentetec.basepaylibrary.pay.sku.SkuDetail;

import java.util.Collection;
import java.util.List;

import app.pay.core.BasePayHelper;

import app.recharge3.CommodityList;

public class RechargeCache {

    public CommodityList normalCache; // 除去华为支付之后的所有支付列表
    public CommodityList huaweiCache; // 仅华为支付列表

    private RechargeCache() { }

    /**
     * Returns null for codes that neither helper accepts, and for a slot that was never set.
     */
    public CommodityList getCache(int code) {
        if (BasePayHelper.isCodeOne(code)) {
            return normalCache;
        } else if (BasePayHelper.isCode360(code)) {
            return huaweiCache;
        }
        return null;
    }

    public void setCache(int code, CommodityList commodityList, Collection<SkuDetail> skuList) {
        // A null list returns early, so the slot keeps its earlier value.
        if (commodityList == null) {
            return;
        }

        if (BasePayHelper.isCode360(code)) {
            int size = 0;
            List<Commodity> commodities = commodityList.commodities;
            if (commodities != null) {
                size = commodities.size();
                for (Commodity commodity : commodities) {
                    if (commodity == null) {
                        continue;
                    }
                    String newDesc = null;
                    // A commodity already marked refreshed keeps its own price text, so later
                    // calls with a null or empty skuList, as the savers make, do not lose it.
                    if (commodity.isRefreshMoneyDesc()) {
                        newDesc = commodity.mMoneyDesc;
                    } else {
                        if (skuList != null && !skuList.isEmpty()) {
                            // Every matching SkuDetail overwrites newDesc, so with duplicate SKU
                            // ids the last match wins. For example, mSkuId "a" with details
                            // a→"1.99" and a→"2.49" ends with "2.49".
                            for (SkuDetail detail : skuList) {
                                if (detail == null) {
                                    continue;
                                }
                                if (TextUtils.equals(detail.getSku(), commodity.mSkuId)) {
                                    newDesc = detail.getPrice();
                                }
                            }
                        }
                    }
                    // A null or empty price leaves mMoneyDesc and the flag untouched, so the
                    // commodity can still be refreshed by a later skuList.
                    if (!TextUtils.isEmpty(newDesc)) {
                        commodity.mMoneyDesc = newDesc;
                        commodity.setRefreshMoneyDesc(true);
                    }
                }
                KewlLiveLogger.log("[Recharge] cache: setProductInfo for HUAWEI, commodity size="+size);
            }
            this.huaweiCache = commodityList;
        } else {
            int size = 0;
            List<Commodity> commodities = commodityList.commodities;
            if (commodities != null) {
                size = commodities.size();
                for (Commodity commodity : commodities) {
                    if (commodity == null) {
                        continue;
                    }
                    String newDesc = null;
                    if (commodity.isRefreshMoneyDesc()) {
                        newDesc = commodity.mMoneyDesc;
                    } else {
                        if (skuList != null && !skuList.isEmpty()) {
                            for (SkuDetail detail : skuList) {
                                if (detail == null) {
                                    continue;
                                }
                                if (TextUtils.equals(detail.getSku(), commodity.mSkuId)) {
                                    newDesc = detail.getPrice();
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(newDesc)) {
                        commodity.mMoneyDesc = newDesc;
                        commodity.setRefreshMoneyDesc(true);
                    }
                }
            }

            // Unlike in the other branch, this log line also runs when commodities is null, and
            // then reports size 0.
            KewlLiveLogger.log("[Recharge] cache: setProductInfo, commodity size="+size);
            this.normalCache = commodityList;
        }
    }

    /**
     * INSTANCE is not final. Holder copies it once when Holder initializes, so the two names refer
     * to one object only while this field is not reassigned.
     */
    public static class InstanceHolder {
        public static RechargeCache INSTANCE = new RechargeCache();
    }

    /** The same instance, under the name other callers use. */
    public static class Holder {
        public static final RechargeCache INSTANCE = InstanceHolder.INSTANCE;
    }
}
