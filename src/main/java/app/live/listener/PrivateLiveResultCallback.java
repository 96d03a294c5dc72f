package app.live.listener;

import android.view.View;

import app.api.ResultCallback;
import app.context.AppState;
import app.jsbridge.CountDownTimer2;
import app.jsbridge.CountdownTimer;
import app.logging.MainHandler;
import app.util2.PrefsStore;
import com.app.live.activity.PrivateLivePrivilegeResult;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.live.pay.view.PayCountDownRestarter;
import com.app.live.pay.view.StartUpLivePayLayout;
import com.app.user.account.AccountManager2;

/**
 * Applies the private-live privilege result to UpLivePrepareFragment on the main thread. On code 1
 * it stores the result, refreshes the private-live views and pay state, shows the tip layout if
 * this user has not yet seen the guide, and restarts the pay-room expiration countdown. Any other
 * code hides the start layout and the private lock and help icons.
 */
public class PrivateLiveResultCallback implements ResultCallback {

    public final UpLivePrepareFragment fragment;

    public PrivateLiveResultCallback(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        // The result is handled inside a posted runnable, so every view change below runs on the
        // main thread.
        MainHandler.post2(new Runnable() {

            @Override
            public void run() {
                if (resultCode == 1) {
                    // The cast requires data to be a PrivateLivePrivilegeResult whenever the code
                    // is 1.
                    fragment.privilegeResult = (PrivateLivePrivilegeResult) data;
                    fragment.updatePrivateLiveViews(true);
                    // The guide flag is keyed by the current user id, so each account on the
                    // device sees the tip once.
                    boolean guideShown = PrefsStore
                            .getInstance(AppState.application)
                            .getBoolean(
                                    AccountManager2.INSTANCE
                                            .getUserId()
                                            + "_private_live_guide",
                                    false);
                    // The tip is only ever shown here, never hidden; it stays as it was when the
                    // feature is off or the guide has been seen.
                    if (fragment.privateLiveEnabled && !guideShown) {
                        if (fragment.tipLayout != null) {
                            fragment.tipLayout
                                    .setVisibility(View.VISIBLE);
                        }
                    }
                    fragment.refreshPayState();
                    StartUpLivePayLayout payLayout = fragment.payLayout;
                    if (payLayout != null && fragment.privilegeResult != null) {
                        PrivateLivePrivilegeResult.PayRoom payRoom = fragment.privilegeResult.payRoom;
                        if (payRoom != null) {
                            // A non-zero isPrivate makes the fragment the pay layout's listener
                            // and controls the timer.
                            if (payRoom.isPrivate != 0) {
                                payLayout.payListener = fragment;
                                long payExpriationSecond = payRoom.expiration;
                                // restart the expiration countdown of the pay layout
                                CountDownTimer2 oldTimer = payLayout.countDownTimer;
                                // The old timer is cancelled and cleared first so two countdowns
                                // never update the same layout.
                                if (oldTimer != null) {
                                    oldTimer.cancel();
                                    payLayout.countDownTimer = null;
                                }
                                // An expiration of 0 leaves the layout with no timer at all.
                                if (payExpriationSecond != 0L) {
                                    // Seconds become milliseconds: 3600 s gives 3,600,000 ms, with
                                    // 60,000 ms as the second argument.
                                    CountDownTimer2 timer = new CountDownTimer2(payExpriationSecond * 1000L, 60000L);
                                    payLayout.countDownTimer = timer;
                                    timer.listener = new PayCountDownRestarter(payLayout);
                                    timer.start();
                                }
                            }
                        }
                    }

                } else {
                    // Failure ignores data and hides only the views that exist.
                    if (fragment.startLayout != null) {
                        fragment.startLayout.setVisibility(View.GONE);
                    }
                    if (fragment.privateLockIcon != null) {
                        fragment.privateLockIcon.setVisibility(View.GONE);
                    }
                    if (fragment.privateHelpIcon != null) {
                        fragment.privateHelpIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
