/*
 * Reports the outcome of a group recharge payment back to the second H5 dialog of the pay owner's
 * fragment. Loading changes call the page's $loading.show script with a message, falling back to
 * the localized loading string when it is empty. A successful payment reports the recharge,
 * collapses the lucky card, hides the group recharge entry and reloads the web view. A failed one
 * hides the loading script and shows a recharge-failed toast.
 */
package com.torrovex.video.chat.activity;

import android.text.TextUtils;

import app.context.AppState;
import com.app.livesdk.R;
import com.zentetec.basepaylibrary.pay.sku.Commodity;
import app.recharge2.GroupRechargePayManager;
import app.util4.ConfigHelper;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class GiftPayCallback implements GroupRechargePayManager.GroupRechargeListener {

    public final ChatFraBase.PayOwner owner;

    public final Commodity commodity;

    public final String source;

    public GiftPayCallback(ChatFraBase.PayOwner payOwner, Commodity commodity, String str) {
        this.owner = payOwner;
        this.commodity = commodity;
        this.source = str;
    }

    @Override
    public void onLoadingChanged(boolean z, String str) {
        if (TextUtils.isEmpty(str)) {
            str = ResourceProvider.getInstance().getString(R.string.loading);
        }
        this.owner.fragment.secondH5Dialog.callJs("$loading.show", str);
    }

    @Override
    public void onPayFinished(boolean z, int i) {
        if (z) {
            Commodity commodity = this.commodity;
            // Reporting needs both a commodity and a non-empty source; the rest of the success
            // path runs either way.
            if (!(commodity == null || TextUtils.isEmpty(this.source))) {
                ConfigHelper.reportRecharge(3, 2, i, this.source);
            }
            this.owner.fragment.collapseLuckyCard();
            this.owner.fragment.hideJoinGroupRecharge();
            // The reload is skipped when the dialog has no web view.
            if (this.owner.fragment.secondH5Dialog.webView != null) {
                this.owner.fragment.secondH5Dialog.webView.reload();
            }
            // Success returns here, so the loading hide call and the toast below run only on
            // failure.
            return;
        }
        this.owner.fragment.secondH5Dialog.callJs("$loading.hide", "");
        ToastUtils.showResource(AppState.application.getApplicationContext(), R.string.recharge_failed, 1);
    }
}
