/*
 * Takes a subscription purchase result onto the main thread, hides the recharge progress and
 * passes a status to handleRechargeResult. The status is the result's own value when the code is 1
 * and the object is a SubscribeBuyResult; otherwise it is 0. Statuses 1 and 2 also store
 * remainValue as the account's level count.
 */
package vip.ui;

import android.view.View;

import com.app.user.account.AccountManager2;
import com.app.user.vip.VipActivity;

import app.api.ResultCallback;
import app.vip.SubscribeBuyRequest;

public class VipResultHandler implements ResultCallback {
    public final VipActivity activity;

    public VipResultHandler(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        activity.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // All UI work is skipped once the activity is finishing or destroyed, so no views
                // are touched after teardown.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.rechargeProgress.setVisibility(View.GONE);
                    int status = 0;
                    if (resultCode == 1 && result instanceof SubscribeBuyRequest.SubscribeBuyResult) {

                        SubscribeBuyRequest.SubscribeBuyResult subscribeBuyResult = (SubscribeBuyRequest.SubscribeBuyResult) result;
                        status = subscribeBuyResult.status;
                        if (subscribeBuyResult.status == 1 || subscribeBuyResult.status == 2) {
                            AccountManager2.INSTANCE.setLevelCount(subscribeBuyResult.remainValue);
                        }
                    }
                    activity.handleRechargeResult(status, true);
                }
            }
        });
    }
}
