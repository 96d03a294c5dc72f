/*
 * Applies an exchange-gift result on the fragment's handler after AnchorViewCallback.onSuccess
 * posts it. It updates the coupon level, the adapter's reward state for the returned gift and a
 * toast, then calls updateHostState.
 */
package app.market.task;

import android.widget.Toast;

import app.activity3.ExchangeGiftRequest;
import app.letter.listener2.LetterViewUtils;
import app.ui.toast.ToastUtils;
import com.app.market.fragment.AnchorExcitationFragment;
import com.europe.live.R;

public class AnchorRewardResultRunnable implements Runnable {
    public final AnchorViewCallback callback;
    public final ExchangeGiftRequest.ExchangeResult result;

    public AnchorRewardResultRunnable(AnchorViewCallback callback, ExchangeGiftRequest.ExchangeResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result returns before anything else, including the host state update.
        if (result == null) {
            return;
        }
        int status = result.getStatus;
        // Only status 1 copies currentCoupon into levelLimit; other statuses keep the old value.
        if (status == 1) {
            callback.fragment.levelLimit = result.currentCoupon;
            LetterViewUtils.appendAndSetText(new StringBuilder(), callback.fragment.levelLimit, "", callback.fragment.couponNum);

            if (callback.fragment.rewardAdapter != null) {
                callback.fragment.rewardAdapter.updateRewardState(result.giftId, 1, callback.fragment.levelLimit);
            }
            ToastUtils.showResource(callback.fragment.getActivity(), R.string.center_anchor_get_success, Toast.LENGTH_SHORT);
        } else {
            int toastRes = R.string.center_anchor_get_failed;
            // Status 2 picks the center_anchor_got message; any other non-1 status uses the failed
            // message.
            if(status == 2) {
                toastRes = R.string.center_anchor_got;
            }
            ToastUtils.showResource(callback.fragment.getActivity(), toastRes, Toast.LENGTH_SHORT);
            if (callback.fragment.rewardAdapter != null) {
                // Example: status 2 sets the gift's state to 1, the same as a success, while
                // status 0 or 3 sets it to 0.
                callback.fragment.rewardAdapter.updateRewardState(result.giftId, result.getStatus == 2 ? 1 : 0, callback.fragment.levelLimit);
            }
        }
        AnchorExcitationFragment.updateHostState(callback.fragment);
    }
}
