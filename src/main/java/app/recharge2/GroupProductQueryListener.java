/*
 * Finishes a commodity refresh in the group flow: when the owner's helper has SKU details, it
 * stores them in RechargeCache together with the commodity list under the helper's pay channel.
 */
package app.recharge2;

import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;

import java.util.Collection;

import app.recharge3.CommodityList;
import app.recharge.cache.RechargeCache;

public class GroupProductQueryListener implements QueryInventoryFinished {
    public final GroupRechargePayManager owner;
    public final CommodityList productInfo;

    public GroupProductQueryListener(GroupRechargePayManager owner, CommodityList productInfo) {
        this.owner = owner;
        this.productInfo = productInfo;
    }

    @Override
    public void onQueryInventoryFinished(int code, String message) {
        // The owner's helper is read again here because dispose may null it before the query ends;
        // a null or empty SKU set leaves the cache untouched.
        if (owner.payManager != null) {
            if (owner.payManager.getAllSkuDetails() != null) {
                Collection result = owner.payManager.getAllSkuDetails();
                if (result != null && result.size() > 0) {
                    RechargeCache.Holder.INSTANCE.setCache(owner.payManager.getPayChannel(), productInfo, result);
                }
            }
        }
    }
}
