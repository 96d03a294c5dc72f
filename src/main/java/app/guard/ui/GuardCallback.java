package app.guard.ui;

import app.api.ResultCallback;
import com.app.user.guardin.GuardInfo;
import com.app.user.guardin.GuardPurchaseDialog;
import com.app.user.guardin.page.GuardedFragment;

/**
 * The answer for one guarded user of the guarded list: a guard bought again from the list reloads it,
 * and an auto-renewal turned off (code 1) shows the item as not renewing, with its buy button.
 */
public final class GuardCallback implements GuardPurchaseDialog.GuardPurchaseListener, ResultCallback<Object> {
    public final GuardedFragment fragment;
    public final String uid;

    public GuardCallback(GuardedFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void onPurchased(GuardInfo.StageGroup purchaseInfo, boolean refreshRequired) {
        if (this.fragment.isAdded()) {
            this.fragment.loadData(true);
        }
    }

    @Override
    public void onPurchaseStatus(boolean enterEffect, String extraData) {
    }

    @Override
    public void onResult(int code, Object result) {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.hideLoading();
        if (code == 1) {
            GuardedFragment.updateItemFlags(this.fragment, this.uid, false, true);
        }
    }
}
