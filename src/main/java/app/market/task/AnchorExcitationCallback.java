/*
 * Handles the incentive-activation result for an AnchorExcitationFragment. The data is cast to
 * IncentiveActiveResult and passed, with this callback, to an AnchorRewardUpdater posted on the
 * fragment's mBaseHandler. A failed request does nothing.
 */
package app.market.task;

import app.activity3.IncentiveActiveRequest;
import app.market.handler.ResultCallback;
import com.app.market.fragment.AnchorExcitationFragment;
import com.app.market.fragment.AnchorRewardUpdater;

public class AnchorExcitationCallback implements ResultCallback {
    public final AnchorExcitationFragment fragment;

    public AnchorExcitationCallback(AnchorExcitationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        IncentiveActiveRequest.IncentiveActiveResult result = (IncentiveActiveRequest.IncentiveActiveResult) data;
        fragment.mBaseHandler.post(new AnchorRewardUpdater(this, result));
    }

    @Override
    public void onFail() {}
}
