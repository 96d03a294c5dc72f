/*
 * Forwards a commodity picked in an H5 dialog to a RechargeHelper as a gift purchase. It drops
 * selections that arrive within 500 ms of the last accepted one.
 */
package app.dralazo;

import app.recharge2.FirstRechargePayManager;
import com.app.notification.H5DialogFragment;
import com.torrovex.video.chat.first.RechargeHelper;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

public final class GiftPurchaseListener implements H5DialogFragment.OnCommoditySelectedListener,
        FirstRechargePayManager.FirstRechargeListener {
    public final RechargeHelper owner;

    public GiftPurchaseListener(RechargeHelper owner) {
        this.owner = owner;
    }

    @Override // com.app.notification.H5DialogFragment.OnCommoditySelectedListener
    public void onCommoditySelected(Commodity commodity, int selectMode) {
        RechargeHelper helper = this.owner;
        // Ignore repeated selections within 500 ms
        if (System.currentTimeMillis() - helper.requestTime >= 500) {
            // requestTime is refreshed only for accepted selections. A fast stream of taps
            // therefore gets through about once every 500 ms.
            helper.requestTime = System.currentTimeMillis();
            helper.purchaseGift(commodity, 2, selectMode);
        }
    }
}
