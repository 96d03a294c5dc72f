/*
 * Handles the outcome of paying for a paid live, running on the fragment's base handler and
 * reaching the fragment through the broadcast dialog callback. A failure shows a toast and reports
 * interaction 2, and a not-enough-gold reply is handled separately. Otherwise the returned
 * password becomes the private and decrypt key and is appended to the stream source. The resulting
 * URL is played, or a reconnect starts when no URL comes back.
 */
package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.holder.PaidLiveHelper;
import app.holder.PaidPasswordRequest;
import playurl.PlayUrlHelper;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class PaidPayResultCallback implements PaidLiveHelper.OutcomeCallback {
    public final PaidBroadcastDialogCallback owner;

    public PaidPayResultCallback(PaidBroadcastDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onOutcome(final boolean success, final Object result) {
        owner.fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // With the activity gone, nothing is shown or reported.
                if (!owner.fragment.isActivityAlive()) {
                    return;
                }

                if (!success) {
                    ToastUtils.showText(
                            owner.fragment.getActivity(),
                            ResourceProvider.getInstance().getString(R.string.paid_pay_failed),
                            0
                    );
                    owner.fragment.reportInteraction((byte) 2);
                    return;
                }

                LiveVideoPlayerFragment fragment = owner.fragment;
                // The pay reply is the password request's result (PasswordResultCallback hands on
                // a PaidPasswordResult): its one flag is the 801 not-enough-gold reply, which only
                // refreshes the chat paid state; without chatSdk nothing is reported.
                PaidPasswordRequest.PaidPasswordResult payResult = (PaidPasswordRequest.PaidPasswordResult) result;
                if (payResult.isGoldNotEnough) {
                    if (fragment.chatSdk != null) {
                        fragment.reportInteraction((byte) 3);
                        fragment.chatSdk.refreshPaidState();
                    }
                } else {
                    // The stream's password is the private key it is unlocked with.
                    String privateKey = payResult.password;
                    // An empty key only logs, so the paid dialog and cover stay as they are.
                    if (TextUtils.isEmpty(privateKey)) {
                        KewlLiveLogger.log("PaidLiveBroadcast", "handlePaidResult, private key is empty");
                    } else {
                        // The paid dialog is closed only when both the controller and its dialog
                        // exist.
                        if (fragment.paidLiveController != null && fragment.paidLiveController.paidDialog != null) {
                            fragment.paidLiveController.paidDialog.dismiss();
                        }

                        // 8 is View.GONE, so the cover is hidden and leaves the layout. This
                        // happens before the URL is built, so the cover stays hidden even when the
                        // reconnect branch runs.
                        fragment.paidCoverView.setVisibility(8);
                        fragment.privateKey = privateKey;
                        // The same key is written to both the private key and the decrypt key of
                        // videoInfo.
                        fragment.videoInfo.setPrivateKey(privateKey);
                        fragment.videoInfo.setDecryptKey(privateKey);
                        String playUrl = PlayUrlHelper.appendPrivateKey(fragment.videoInfo.videoSource, privateKey);
                        if (!TextUtils.isEmpty(playUrl)) {
                            // privateUnlocked is set only when a URL was built, and before
                            // startPlay is called.
                            fragment.privateUnlocked = true;
                            fragment.startPlay(playUrl);
                            if (fragment.scrollLayout != null) {
                                // Once the paid stream plays, the scroll layout can no longer be
                                // cleared.
                                fragment.scrollLayout.setCanClear(false);
                            }

                            fragment.setVideoVisible(true);
                            fragment.reportInteraction((byte) 1);
                            fragment.hidePaidViews();
                        } else if (!fragment.isReconnecting()) {
                            fragment.reconnect(0, 1);
                        }
                    }
                }
            }
        });
    }
}
