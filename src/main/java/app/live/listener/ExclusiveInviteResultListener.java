/*
 * Reports the outcome of an exclusive-list invite to the user. The result is handed to
 * MainHandler.post2 as a Runnable. When it runs and the fragment's activity is still alive, code 1
 * shows the invite-success toast and any other code shows the network-unstable toast.
 */
package app.live.listener;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;
import app.user.callbacks.NetworkToastHelper;
import com.app.live.activity.fragment.ExclusiveListFragment;
import com.app.livesdk.R;

/**
 * Invite result callback for ExclusiveListFragment.
 */
public class ExclusiveInviteResultListener implements ResultCallback {
    public final ExclusiveListFragment fragment;
    public ExclusiveInviteResultListener(ExclusiveListFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * ResultCallback.onResult
     * Invite result callback
     */
    @Override
    public void onResult(int code, Object result) {
        // The toast work is deferred into a Runnable, so the alive check happens when it executes,
        // not when the result arrives.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (fragment.isActivityAlive()) {
                    // Only code 1 counts as success; every other code, including 0, is reported as
                    // an unstable network.
                    if (code == 1) {
                        ToastUtils.showResource(fragment.getActivity(), R.string.invite_success, 0);
                    } else {
                        NetworkToastHelper.showNetworkUnstable("ExclusiveListFragment");
                    }
                }
            }
        });
    }
}
