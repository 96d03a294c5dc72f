/*
 * Applies a first-recharge outcome on the main thread. It broadcasts a RechargeResultEvent and, on
 * success, closes the host's dialogs and calls its success listener. Two seconds later it fetches
 * the account so that AccountRefreshCallback can update the gold balance.
 */
package app.recharge2;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.first.LuckyCardPresenter;
import com.torrovex.video.chat.first.RechargeHelper;

import de.greenrobot.event.EventBus;
import app.dralazo.GiftPurchaseListener;
import app.dralazo.LuckyCardSuccessImageListener;

public class RechargeResultTask implements Runnable {
    public final FirstRechargePayManager owner;
    public final boolean success;
    public RechargeResultTask(FirstRechargePayManager owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new RechargeResultEvent(success));
        // The listener must be a GiftPurchaseListener and its owner a LuckyCardPresenter, or the
        // casts below throw ClassCastException.
        FirstRechargePayManager.FirstRechargeListener listener = owner.listener;
        if (listener != null) {
            boolean succeeded = success;
            RechargeHelper helper = ((GiftPurchaseListener) listener).owner;
            // rechargeSucceeded is recorded for both outcomes, while dialog cleanup and the
            // success callback run only on success.
            helper.rechargeSucceeded = succeeded;
            if (succeeded) {
                LMDialogFragmentProxy dialogFragment = helper.h5Dialog;
                if (dialogFragment != null && dialogFragment.isShow()) {
                    helper.h5Dialog.dismiss();
                }
                RechargeHelper.SuccessListener successListener = helper.successListener;
                if (successListener != null && succeeded) {
                    // The success listener gets the helper's stored rechargeValue, not an amount
                    // taken from the purchase.
                    int value = helper.rechargeValue;
                    successListener.onRechargeSuccess(value);
                }
                LuckyCardPresenter presenter = (LuckyCardPresenter) helper;
                LMDialogProxy dialog = presenter.flashGiftsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The success image loads only while the lucky card dialog exists, and
                // releaseDialog runs after all other cleanup.
                if (presenter.luckyCardDialog != null) {
                    CommonsSDK.loadImageSimple(presenter.successBgUrl, new LuckyCardSuccessImageListener(presenter));
                }
                helper.releaseDialog();
            }
        }
        /* 延迟刷新账户信息 */
        owner.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The refetch runs after both success and failure, always for the user signed in
                // when the delay ends.
                AccountHttp.fetchByTag(AccountManager2.INSTANCE.getUserId(), new AccountRefreshCallback(owner), null);
            }
        }, 2000);
    }
}
