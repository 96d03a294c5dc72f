/*
 * Handles the first-recharge status result. On success it moves to the fragment's handler, stores
 * the returned info in the account settings, and refreshes the item list and the fragment views.
 */
package app.recharge;

import app.api.ResultCallback;

import com.app.user.account.AccountManager2;
import com.torrovex.money.view.RechargeFragment;

import app.recharge.request.FirstRechargeStatusRequest;

public class RechargeFragmentCallback implements ResultCallback {
    public final RechargeFragment fragment;

    public RechargeFragmentCallback(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // Failures, null results and other result types are ignored.
        if (code == 1 && result != null) {
            if (result instanceof FirstRechargeStatusRequest.FirstRechargeStatusResult) {
                // Posting to mBaseHandler runs the settings update and view refreshes on that
                // handler's thread rather than the caller's.
                fragment.mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may be gone by the time the posted task runs; this check
                        // then skips all view work.
                        if (!fragment.isActivityAlive()) {
                            return;
                        }
                        FirstRechargeStatusRequest.FirstRechargeStatusResult result1 = (FirstRechargeStatusRequest
                                .FirstRechargeStatusResult) result;
                        if (result1 != null) {
                            AccountManager2.INSTANCE.getSettings()
                                    .setConfig(result1.info);
                            // The list and its adapter may each still be null.
                            if (fragment.itemList != null && fragment.itemList.getAdapter() != null) {
                                fragment.itemList.getAdapter().notifyDataSetChanged();
                            }
                        }
                        fragment.refreshViews();
                    }
                });
            }
        }
    }
}
