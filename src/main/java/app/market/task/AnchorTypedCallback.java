/*
 * Callback for a coupon request whose type picks the fragment section to refresh: 1 for live and 2
 * for diamond. Success passes the CouponResult to AnchorRewardRunnable on the fragment's handler.
 */
package app.market.task;

import android.widget.Toast;

import app.activity3.GetCouponRequest;
import app.market.handler.ResultCallback;
import app.ui.toast.ToastUtils;
import com.app.market.fragment.AnchorExcitationFragment;
import com.europe.live.R;

public class AnchorTypedCallback implements ResultCallback {
    public final AnchorExcitationFragment fragment;
    public final int type;

    public AnchorTypedCallback(AnchorExcitationFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(Object data) {
        GetCouponRequest.CouponResult result = (GetCouponRequest.CouponResult) data;
        fragment.mBaseHandler.post(new AnchorRewardRunnable(this, result));
    }

    @Override
    public void onFail() {
        // The failure path refreshes the same section and shows the failed toast, but unlike the
        // success path it does not call updateHostState.
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    fragment.refreshLiveView();
                } else if (type == 2) {
                    fragment.refreshDiamondView();
                }
                ToastUtils.showResource(fragment.getActivity(), R.string.center_anchor_get_failed, Toast.LENGTH_SHORT);
            }
        });
    }
}
