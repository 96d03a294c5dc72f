package app.recharge;

import app.recharge3.CommodityList;

/**
 * Called when recharge data has been updated.
 */
public interface OnRechargeUpdate {
    void onUpdate();

    /**
     * A commodity list arrived; firstLoad is true for the first answer of the page.
     */
    void onDataLoaded(CommodityList productInfo, boolean firstLoad);

    /**
     * The account's VIP state changed, so the VIP block is drawn again.
     */
    void bindVipInfo();
}
