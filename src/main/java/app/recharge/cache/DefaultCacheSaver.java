/*
 * Callback that logs each response. When the result is 1 and the payload is a CommodityList, it
 * stores the list in the given RechargeCache under code 1 with no SKU details, so only prices
 * already marked refreshed survive. Any other outcome leaves the cache unchanged.
 */
package app.recharge.cache;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.api.ResultCallback;

import app.recharge3.CommodityList;

public class DefaultCacheSaver implements ResultCallback{

    public final RechargeCache cache;

    public DefaultCacheSaver(RechargeCache cache) {
        this.cache = cache;
    }

    @Override
    public void onResult(int result, Object objParam) {
        KewlLiveLogger.log("[Recharge] cache: on request resonse, result=" + result + ", objParam="+objParam);
        if (result == 1 && objParam instanceof CommodityList) {
            KewlLiveLogger.log("[Recharge] cache: save to cache");
            cache.setCache(1, (CommodityList) objParam, null);
        } else {
            KewlLiveLogger.log("[Recharge] cache: response faild, do not save");
        }
    }
}
