/*
 * Adapts a RechargeDialogFragment to RechargeManager's callback interface. The manager can read
 * the dialog's fullScreen flag, push web or recharge pages into the dialog's fragment container,
 * and show or hide its progress overlay.
 */
package com.torrovex.money.view;

import android.view.View;

import app.recharge3.RechargeManager;

import com.app.live.activity.fragment.WebViewFragment;

public class DialogCallbacks implements RechargeManager.RechargeCallback {
    public final RechargeDialogFragment dialog;

    public DialogCallbacks(RechargeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean isAttached() {
        return dialog.fullScreen;
    }

    @Override
    public void showWebView(WebViewFragment fragment) {
        RechargeDialogFragment.showFragment(dialog, fragment);
    }

    @Override
    public void showRechargeFragment(RechargeBaseFragment fragment) {
        // Each recharge page gets a host wrapper pointing back here, which PayResultRunnable and
        // onUpdate cast to reach the dialog's page callback.
        fragment.host = new DialogHostWrapper(this);
        RechargeDialogFragment.showFragment(dialog, fragment);
    }

    @Override
    public void setLoading(boolean status) {
        // progressLayout is set in the dialog's onCreate, so loading calls made before then are
        // dropped.
        if (dialog.progressLayout != null) {
            int visibility = status ? View.VISIBLE : View.GONE;
            dialog.progressLayout.setVisibility(visibility);
        }
    }
}
