/*
 * Callback for an exchange-gift request that holds the view which started it. Success posts
 * AnchorRewardResultRunnable with the ExchangeResult; failure is also handled on the fragment's
 * handler.
 */
package app.market.task;

import android.view.View;
import android.widget.Toast;

import app.activity3.ExchangeGiftRequest;
import app.market.handler.ResultCallback;
import app.ui.toast.ToastUtils;
import com.app.market.fragment.AnchorExcitationFragment;
import com.europe.live.R;

public class AnchorViewCallback implements ResultCallback {
    public final AnchorExcitationFragment fragment;
    public final View view;

    public AnchorViewCallback(AnchorExcitationFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSuccess(Object data) {
        ExchangeGiftRequest.ExchangeResult result = (ExchangeGiftRequest.ExchangeResult) data;
        fragment.mBaseHandler.post(new AnchorRewardResultRunnable(this, result));
    }

    @Override
    public void onFail() {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only this failure path re-enables the view, because AnchorRewardResultRunnable
                // never touches it, so after a success the view stays in whatever enabled state it
                // already had.
                view.setEnabled(true);
                ToastUtils.showResource(fragment.getActivity(), R.string.center_anchor_get_failed, Toast.LENGTH_SHORT);
            }
        });
    }
}
