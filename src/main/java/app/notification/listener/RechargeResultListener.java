/*
 * Handles the end of a group recharge payment. On success with no pendingData it schedules a new
 * group recharge request one second later on a fresh Handler. On success with pendingData it
 * reports an event and closes the activity. On failure it shows a recharge-failed toast, and
 * onLoadingChanged does nothing.
 */
package app.notification.listener;

import android.os.Handler;
import android.text.TextUtils;

import app.context.AppState;
import app.recharge.group.GroupRechargeManager;
import app.recharge2.GroupRechargePayManager;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.notification.ActivityAct;

import app.util4.ConfigHelper;

public class RechargeResultListener implements GroupRechargePayManager.GroupRechargeListener {
    public final ActivityAct activity;

    @Override
    public void onLoadingChanged(boolean isLoading, String source) {
    }

    public RechargeResultListener(ActivityAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPayFinished(boolean result, int price) {
        if (result) {
            if (TextUtils.isEmpty(activity.pendingData)) {
                // A new Handler is created on each success and replaces the activity's previous
                // one; with no arguments it binds to the calling thread's Looper and throws if
                // that thread has none.
                activity.handler = new Handler();
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GroupRechargeManager.InstanceHolder.instance.requestGroupRecharge(
                                activity,
                                false);
                    }
                }, 1000);
            } else {
                // Sources 15 and 16 report 3 as the second argument and every other source reports
                // 2; for example, source 15 with price 99 gives reportEvent(3, 3, 99,
                // pendingData).
                if (activity.source == 15
                        || activity.source == 16) {
                    ConfigHelper.reportEvent(3,
                            3, price, activity.pendingData);
                } else {
                    ConfigHelper.reportEvent(3,
                            2, price, activity.pendingData);
                }
                // The activity closes only in this branch; after a successful payment with no
                // pendingData it stays open for the delayed request.
                activity.finish();
            }
        } else {
            ToastUtils.showResource(AppState.application.getApplicationContext(),
                    R.string.recharge_failed, 1);
        }
    }
}
