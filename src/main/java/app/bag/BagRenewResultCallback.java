/*
 * Handles the reply to a bag renewal on the bag screen's UI handler and updates the item in place.
 * A successful renewal resets the item's countdown and may start the refresh messages. It also
 * shows a success toast and passes the new gold value to the account manager. Any other outcome
 * refreshes the item's info dialog and shows a failure toast. A well-formed reply with a
 * non-success status also opens the recharge screen.
 */
package app.bag;

import android.app.Activity;

import app.bag.request.BagExtendRequest.BagExtendResult;
import app.bag2.CountdownItem;
import app.api.ResultCallback;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.bag.MyBagActivity;
import com.torrovex.money.view.RechargActivity;

public class BagRenewResultCallback implements ResultCallback {
    public final MyBagActivity activity;
    public final int position;
    public final String bagId;

    public BagRenewResultCallback(MyBagActivity activity, int position, String bagId) {
        this.activity = activity;
        this.position = position;
        this.bagId = bagId;
    }

    @Override
    public void onResult(final int result, final Object obj) {
        // All work runs in a Runnable posted to activity.uiHandler, so it happens on that
        // handler's thread and not the caller's. The loading flag for position is cleared first on
        // every path.
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.setLoadingFlag(position, false);

                // The item is found again by bagId; position is used only for the loading flag and
                // the dialog refresh.
                CountdownItem info = MyBagActivity.findProductById(activity, bagId);
                if (result == 1) {
                    if (obj != null && obj instanceof BagExtendResult) {
                        BagExtendResult resp = (BagExtendResult) obj;
                        // Only result 1 with a BagExtendResult whose status is 1 counts as
                        // success. For example, result 1 with status 0 gets the failure toast and
                        // the recharge screen.
                        if (resp.status == 1) {
                            info.remainingSeconds = resp.remainTime;
                            activity.setProductStatus(info, 0, true);

                            // compareAndSet sends message 1 only when keepRefreshing goes from
                            // false to true. While the flag stays true, later successes post no
                            // extra message.
                            if (activity.keepRefreshing.compareAndSet(false, true)) {
                                activity.uiHandler.sendEmptyMessage(1);
                            }
                            activity.showToast(R.string.save_success);
                            AccountManager2.INSTANCE.setLevelCount(resp.curGold);
                            return;
                        }

                        activity.refreshInfoDialog(info, position);
                        activity.showToast(R.string.save_failure);
                        // The bag screen's context is cast to Activity; the numeric arguments are
                        // passed as they stand.
                        RechargActivity.startRecharge(
                                (Activity) activity.context, -1, 7,
                                901,
                                null);
                        return;
                    }
                }
                // Reached when result is not 1 or obj is not a BagExtendResult; this path opens no
                // recharge screen.
                activity.refreshInfoDialog(info, position);
                activity.showToast(R.string.save_failure);
            }
        });
    }
}
