/*
 * Bundles a target object, a boolean and a kind code into a Runnable so the boolean can be applied
 * to the target later, for example when posted to a handler. The kind decides both how the target
 * is cast and what is done with it. The actions are: update a guard row's follow state, forward a
 * window-focus change, show or hide a treasure pendant, sync a chat fragment's speaker flag,
 * report a mix result, or switch the speakerphone. The target must be of the type the kind
 * expects, or run throws ClassCastException.
 */
package app.guardian.ui;

import android.view.View;

import com.app.user.guardin.GuardPurchaseDialog;
import com.app.user.guardin.LoadingProgressListener;
import com.app.user.guardin.UserRowHolder;
import com.torrovex.video.chat.activity.AbsChatFra;
import com.torrovex.video.chat.activity.AbsChatFra$FollowHostCallback;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.presenter.treasurependant.ITreasurePendantPresenter;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter;
import com.lanvitor.rtc.internal.src.Logging;

import app.audio.AudioManagerHelper;
import rtcapi.RemoterListener;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run; 0 to 4 are distinct cases and every other value, including
     * negatives, is handled as the speakerphone case.
     */
    public final int kind;
    /**
     * Cast in run to the type the kind requires, so a wrong type only fails when run executes.
     */
    public final Object target;
    public final boolean flag;

    public DeferredAction(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                // Follow result for a guard row. The row state is updated first, then the loading
                // bar that GuardClickListener showed is hidden, then the purchase dialog's
                // listener, if set, gets the new state and the row's user id.
                UserRowHolder holder = (UserRowHolder) this.target;
                boolean following = this.flag;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.setFollowing(following);
                UserRowHolder.RowActionListener listener = holder.listener;
                String userId = holder.user.getUserId();
                // Assumes the row's listener is a LoadingProgressListener; any other
                // implementation throws here.
                LoadingProgressListener progressListener = (LoadingProgressListener) listener;
                progressListener.progressBar.setVisibility(View.GONE);
                GuardPurchaseDialog.GuardPurchaseListener purchaseListener = progressListener.dialog.listener;
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseStatus(following, userId);
                }
                return;
            }
            case 1:
                ((View) this.target).dispatchWindowFocusChanged(this.flag);
                return;
            case 2: {
                AbsChatFra$FollowHostCallback c = (AbsChatFra$FollowHostCallback) this.target;
                boolean visible = this.flag;
                // With no presenter attached, the visibility change is dropped.
                ITreasurePendantPresenter presenter = c.this$0.treasurePendantPresenter;
                if (presenter != null) {
                    presenter.setPendantVisible(visible, "", false);
                    return;
                }

                return;
            }
            case 3: {
                TreasurePendantPresenter presenter = (TreasurePendantPresenter) this.target;
                boolean enabled = this.flag;
                // Nothing happens once the fragment's activity is gone; the fragment is assumed to
                // be a ChatFraBase.
                if (presenter.fragment.isActivityAlive()) {
                    LiveType liveType = ((ChatFraBase) presenter.fragment).getLiveType();
                    ChatFraBase chatFragment = (ChatFraBase) presenter.fragment;
                    // Without video info, neither the speaker flag nor the guide board is touched.
                    if (chatFragment.videoInfo != null) {
                        if (chatFragment.speakerOn != enabled) {
                            chatFragment.speakerOn = enabled;
                        }

                        // The guide board appears only for the two watch live types and only while
                        // the presenter's message queue is empty.
                        if ((liveType == LiveType.WATCH_LIVE || liveType == LiveType.AUDIO_WATCH_LIVE)
                                && presenter.messageQueue.size() == 0) {
                            ((ChatFraBase) presenter.fragment).showWelviLioGuideBoard("1");
                        }
                    }

                    return;
                }

                return;
            }
            case 4:
                ((RemoterListener) this.target).onMixComplete(this.flag);
                return;
            default: {
                AudioManagerHelper helper = (AudioManagerHelper) this.target;

                boolean speakerOn = this.flag;
                Objects.requireNonNull(helper);
                try {
                    // Turns the speaker on only when it is off and no Bluetooth A2DP or wired
                    // headset output is active, so a connected headset keeps the audio. Turning it
                    // off happens only if it is currently on.
                    if (speakerOn && !helper.audioManager.isSpeakerphoneOn() && !helper.audioManager.isBluetoothA2dpOn() && !helper.audioManager.isWiredHeadsetOn()) {
                        helper.audioManager.setSpeakerphoneOn(true);
                    } else if (!speakerOn && helper.audioManager.isSpeakerphoneOn()) {
                        helper.audioManager.setSpeakerphoneOn(false);
                    }
                } catch (Exception e) {
                    // Failures from the audio manager are logged and swallowed, so the log below
                    // still runs and reports the requested state, not the applied one.
                    Logging.d("LVAudioManager", "setSpeakerphoneOn" + "  exception:" + e.getMessage());
                }

                Logging.d("LVAudioManager", "setSpeakerphoneOn:" + speakerOn);
                return;
            }
        }
    }
}
