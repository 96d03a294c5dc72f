/*
 * Click handler that opens the payment service page through RechargeFragment.openService for the
 * fragment it holds.
 */
package com.torrovex.money.view;

import android.view.View;

class RechargeFragment$16 implements View.OnClickListener {
    public final RechargeFragment fragment;

    public RechargeFragment$16(RechargeFragment rechargeFragment) {
        super();
        fragment = rechargeFragment;
    }

    @Override
    public void onClick(View view) {
        RechargeFragment.openService(fragment);
    }
}
