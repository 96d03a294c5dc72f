package core;

import app.recharge3.CommodityList;

/**
 * Keeps the product list that the recharge page showed last.
 */
public class RechargeDataHolder {
    private static final RechargeDataHolder INSTANCE = new RechargeDataHolder();

    public CommodityList productInfo;

    public static RechargeDataHolder getInstance() {
        return INSTANCE;
    }
}
