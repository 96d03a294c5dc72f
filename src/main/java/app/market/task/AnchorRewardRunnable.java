/*
 * Applies a coupon result on the fragment's handler after AnchorTypedCallback.onSuccess posts it.
 * On status 1 it copies live length, diamond sum and coupon level into the fragment. Either way it
 * then refreshes the section chosen by the callback's type and calls updateHostState.
 */
package app.market.task;

import android.widget.Toast;

import app.activity3.GetCouponRequest;
import app.letter.listener2.LetterViewUtils;
import app.ui.toast.ToastUtils;
import com.app.market.fragment.AnchorExcitationFragment;
import com.europe.live.R;

public class AnchorRewardRunnable implements Runnable {
    public final AnchorTypedCallback callback;
    public final GetCouponRequest.CouponResult result;

    public AnchorRewardRunnable(AnchorTypedCallback callback, GetCouponRequest.CouponResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result returns without refreshing any section or the host state.
        if (result == null) {
            return;
        }
        if (result.getStatus == 1) {
            callback.fragment.elapsedSeconds = result.liveLength;
            callback.fragment.diamondDone = result.diamondSum;
            callback.fragment.levelLimit = result.currentCoupon;
            LetterViewUtils.appendAndSetText(new StringBuilder(), callback.fragment.levelLimit, "", callback.fragment.couponNum);
            if (callback.fragment.rewardAdapter != null) {
                // Passes the fixed id "-1" and state 0 rather than an id taken from the result.
                callback.fragment.rewardAdapter.updateRewardState("-1", 0, callback.fragment.levelLimit);
            }

            ToastUtils.showResource(callback.fragment.getActivity(), R.string.center_anchor_get_success, Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showResource(callback.fragment.getActivity(), R.string.center_anchor_get_failed, Toast.LENGTH_SHORT);
        }
        // Type 1 refreshes the live view and type 2 the diamond view; any other type refreshes
        // neither.
        if (callback.type == 1) {
            callback.fragment.refreshLiveView();
        } else if (callback.type == 2) {
            callback.fragment.refreshDiamondView();
        }
        AnchorExcitationFragment.updateHostState(callback.fragment);
    }
}
