/*
 * Click handler for the recharge record entry. It opens the transaction history web page in a
 * title-bar page, using AppConfig's transaction URL for one flavor and the host's turnover page
 * otherwise, then reports a stat event.
 */
package com.torrovex.money.view;

import android.view.View;

import app.jsbridge.AppConfig;
import app.jsbridge.StatReporter;
import app.config2.UrlConfig;

import com.app.notification.ActivityAct;
import com.app.live.utils.CommonsSDK;

class RechargeFragment$6 implements View.OnClickListener {
    public final RechargeFragment fragment;

    public RechargeFragment$6(RechargeFragment rechargeFragment) {
        super();
        fragment = rechargeFragment;
    }

    @Override
    public void onClick(View view) {
        if (CommonsSDK.isLiveMeFlavor()) {
            ActivityAct.launchWithTitleBar(fragment.getContext(), AppConfig.getTransactionUrl(), true);
        } else {
            ActivityAct.launchWithTitleBar(fragment.getContext(), UrlConfig.hostUrl() + "/user/turnover.html", true);
        }

        StatReporter.reportActivity(1533);
    }
}
