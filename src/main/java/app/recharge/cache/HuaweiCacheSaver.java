/*
 * Passes a successful CommodityList to RechargeCache.setCache with code 360 and a null skuList, so
 * only prices already marked refreshed are kept. Any result other than 1, or a payload that is not
 * a CommodityList, is only logged.
 */
package app.recharge.cache;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.api.ResultCallback;

import app.recharge3.CommodityList;

/**
 * 服务器返回的充值列表，华为支付需要单独缓存一份。
 */
public class HuaweiCacheSaver implements ResultCallback {

    public final RechargeCache cache;

    public HuaweiCacheSaver(RechargeCache cache) {
        this.cache = cache;
    }

    @Override
    public void onResult(int result, Object objParam) {
        KewlLiveLogger.log("[Recharge] cache huawei pay: on request resonse, result=" + result + ", objParam="+objParam);
        if (result == 1 && objParam instanceof CommodityList) {
            KewlLiveLogger.log("[Recharge] cache huawei pay: save to cache");
            cache.setCache(360, (CommodityList) objParam, null);
        } else {
            KewlLiveLogger.log("[Recharge] cache: huawei pay response faild, do not save");
        }
    }
}
