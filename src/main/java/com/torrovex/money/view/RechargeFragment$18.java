/*
 * Click handler for the repair button in the recharge footer. When the presenter's activity is
 * alive and a pay manager exists, it shows loading and asks the pay controller to repair
 * unfinished orders.
 */
package com.torrovex.money.view;

import android.view.View;

import com.zentetec.basepaylibrary.pay.PayController;

import app.recharge3.PaymentStats;
import app.recharge3.RechargePresenter;
import app.pay.core.BasePayHelper;

class RechargeFragment$18 implements View.OnClickListener {
    public final RechargeFragment fragment;

    public RechargeFragment$18(RechargeFragment rechargeFragment) {
        super();
        fragment = rechargeFragment;
    }

    @Override
    public void onClick(View view) {
        RechargePresenter rechargePresenter = this.fragment.payPresenter;
        if (rechargePresenter != null && rechargePresenter.isActivityAlive()) {
            BasePayHelper payManager = rechargePresenter.payManager;
            if (payManager != null) {
                payManager.showLoading(true, "");
                PayController payController = payManager.payController;
                // 修复未完成订单失败时回调失败结果
                if ((payController != null ? payController.repairUnFinishOrders(false) : -1) != 0) {
                    PaymentStats stats = new PaymentStats();
                    stats.type = 1;
                    rechargePresenter.payCallback.onBindResult(false, null, 1, "skuId", stats);
                }
            }
        }
    }
}
