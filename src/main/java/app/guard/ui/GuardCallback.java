package app.guard.ui;

import app.api.ResultCallback;

import com.app.user.guardin.GuardInfo;
import com.app.user.guardin.GuardPurchaseDialog;
import com.app.user.guardin.page.GuardedFragment;

import guard.UnRenewData;

/**
 * The guarded list's answer for one guarded user (uid): a guard bought again from the purchase
 * dialog reloads the list; the cancel-renewal request ends the loading and, when it succeeds,
 * marks the user's item as not renewing, with the buy button as the answer says.
 */
public class GuardCallback implements GuardPurchaseDialog.GuardPurchaseListener, ResultCallback<UnRenewData> {
    public final GuardedFragment fragment;
    public final String uid;

    public GuardCallback(GuardedFragment fragment, String uid) {
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void onPurchased(GuardInfo.StageGroup purchaseInfo, boolean refreshRequired) {
        if (fragment.isAdded()) {
            fragment.loadData(true);
        }
    }

    @Override
    public void onPurchaseStatus(boolean enterEffect, String extraData) {
    }

    @Override
    public void onResult(int code, UnRenewData result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        if (code == 1 && result != null) {
            GuardedFragment.updateItemFlags(fragment, uid, false, result.getShowBuy());
        }
    }
}
