/*
 * Follows the same flow as DefaultCacheSaver but stores a successful CommodityList under code 300.
 * RechargeCache.setCache picks the slot through BasePayHelper.isCode360, so which list gets
 * replaced depends on that check. Failed or non-list results are only logged.
 */
package app.recharge.cache;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.api.ResultCallback;

import app.recharge3.CommodityList;

public class ExtraCacheSaver implements ResultCallback{

    public final RechargeCache cache;

    public ExtraCacheSaver(RechargeCache cache) {
        this.cache = cache;
    }

    @Override
    public void onResult(int result, Object objParam) {
        KewlLiveLogger.log("[Recharge] cache: on request resonse, result=" + result + ", objParam="+objParam);
        if (result == 1 && objParam instanceof CommodityList) {
            KewlLiveLogger.log("[Recharge] cache: save to cache");
            cache.setCache(300, (CommodityList) objParam, null);
        } else {
            KewlLiveLogger.log("[Recharge] cache: response faild, do not save");
        }
    }
}
