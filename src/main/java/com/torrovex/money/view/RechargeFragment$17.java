/*
 * Click handler for the footer tip text that opens the payment service page via
 * RechargeFragment.openService.
 */
package com.torrovex.money.view;

import android.view.View;

class RechargeFragment$17 implements View.OnClickListener {
    public final RechargeFragment fragment;

    public RechargeFragment$17(RechargeFragment rechargeFragment) {
        super();
        fragment = rechargeFragment;
    }

    @Override
    public void onClick(View view) {
        RechargeFragment.openService(fragment);
    }
}
