/*
 * Runs the beam boost feature for a live host. It shows and dismisses the boost dialog, places and
 * hides a bottom tip above an anchor view, and sends the boost-state, add-user and exposure
 * requests. It also opens the auto beam page. Every view, the handler and the host come from a
 * BeamBoostConfig, so that config must be filled before construction. notifyListeners passes
 * invite-dialog show and dismiss events to observers registered through the Observable base.
 * Request replies arrive through handlers built with this manager, such as BoostResultCallback and
 * MultiResultHandler.
 */
package com.app.live.boost.uplive;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.database.Observable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import app.callback.DensityUtil;
import app.galnotix.request.AddUserRequest;
import app.galnotix.request.UserListRequest;
import app.context.AppState;
import app.jsbridge.StatReporter;
import app.legion.callback.MultiResultHandler;
import app.pay.CommonUtils2;
import app.util2.PrefsStore;
import ig.AnimatorEndListener;
import app.resources.ResourceProvider;
import listeners.BeamBoostHost;
import listeners.BeamBoostListener2;
import listeners.BoostDismissListener;
import listeners.BoostResultCallback;
import ui.click.ClickDispatcher;
import app.util4.ConfigHelper;

import com.app.common.http.HttpManager;
import com.app.live.boost.view.CommonWebViewDialog;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.activity.UpliveAliveChecker;
import com.torrovex.video.chat.guide.GuideManager;

import java.util.Random;

public class UpLiveBeamBoostManager extends Observable<BeamBoostListener> implements BeamBoostListener2, CommonWebViewDialog.WebViewCallback {

    /**
     * Built once at class load by having CommonUtils2 prefix the relative page path.
     */
    public static final String BEAM_BOOST_PAGE_PATH = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/beam/dist/index.html");

    public final Activity activity;
    public final String source;
    public final Handler handler;
    public final BeamBoostHost callback;
    public final View rootView;
    public final View anchorView;
    public final PrefsStore preferenceStore;
    public final String userId;

    /**
     * Fallback descriptions, one of which sendBeamRequest picks at random when the caller passes
     * none.
     */
    public final int[] DEFAULT_TEXT_IDS = new int[]{
            R.string.beam_boost_default1,
            R.string.beam_boost_default2,
            R.string.beam_boost_default3
    };

    public boolean isBoostEnabled = false;

    public int boostStage = 0;

    /**
     * Dialog last opened by showInviteDialog, set back to null when showInviteDialog(false, …)
     * dismisses it.
     */
    public UpLiveBeamBoostDialog inviteDialog;

    public boolean isDialogShowing = false;

    public boolean isFirstShow = true;

    public boolean isTipShown = false;
    public int lastTipIndex;

    public boolean isRefreshing = false;

    public boolean isAutoBeamEnabled = false;

    public boolean isInviteEnabled = false;

    /**
     * The user id is read once here, so preference keys built from it stay tied to the account
     * active at construction.
     */
    public UpLiveBeamBoostManager(BeamBoostConfig config) {
        super();
        activity = config.activity;
        rootView = config.rootView;
        this.callback = config.callback;
        this.handler = config.handler;
        this.anchorView = config.anchorView;
        this.source = config.source;
        preferenceStore = PrefsStore.getInstance(AppState.getContext());
        userId = AccountManager2.INSTANCE.getUserId();
    }

    /**
     * Walks the Observable's observer list by index and skips null entries. Only
     * onInviteDialogShow and onInviteDialogDismiss map to calls; any other method type does
     * nothing.
     */
    public static void notifyListeners(UpLiveBeamBoostManager manager, BeamBoostListener.MethodType methodType) {
        int size = manager.mObservers.size();
        for (int i = 0; i < size; i++) {
            BeamBoostListener observer = manager.mObservers.get(i);
            if (observer != null) {
                if (methodType == BeamBoostListener.MethodType.onInviteDialogShow) {
                    observer.onInviteDialogShow();
                } else if (methodType == BeamBoostListener.MethodType.onInviteDialogDismiss) {
                    observer.onInviteDialogDismiss();
                }
            }
        }
    }

    /**
     * After the stat report this reopens the boost dialog, and the call does nothing if that
     * dialog is already visible.
     */
    @Override
    public void onClose() {
        StatReporter.reportActivity(1631);
        showInviteDialog(true, false);
    }

    @Override
    public void onAction(String type, String vid, String live_play_url) {
    }

    /**
     * Does nothing without a host. Otherwise the host is cast to UpliveAliveChecker, and the live
     * fragment's UI layer listener, when set, is told before the page at playUrl opens. source
     * appears only in the debug log.
     */
    public void startAutoBeam(Context context, String playUrl, int source) {
        ConfigHelper.logDebug("UpLiveBeamBoostManager", "click auto beam from = " + source);
        if (callback == null) {
            return;
        }

        ChatFraUplive.UiLayerListener uiLayerListener = ((UpliveAliveChecker) callback).uplive.uiLayerListener;
        if (uiLayerListener != null) {
            uiLayerListener.onOpenAutoBeam();
        }
        ConfigHelper.openPage(context, playUrl, 205);
    }

    /**
     * A null or empty desc is replaced by a random default. For example, nextInt(3) returning 1
     * picks beam_boost_default2. The outcome reaches callback through a MultiResultHandler built
     * with this manager.
     */
    public void sendBeamRequest(String vid, String desc, @NonNull Consumer<Boolean> callback) {
        if (TextUtils.isEmpty(desc)) {
            desc = ResourceProvider.getInstance().getString(DEFAULT_TEXT_IDS[new Random().nextInt(DEFAULT_TEXT_IDS.length)]);
        }
        AddUserRequest request = new AddUserRequest(
                vid,
                desc,
                new MultiResultHandler(this, callback, 3)
        );
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Plain holder for constructor inputs. A field left null stays null in the manager.
     */
    public static class BeamBoostConfig {
        public Activity activity;
        public View rootView;
        public BeamBoostHost callback;
        public Handler handler;
        public View anchorView;
        public String source;
    }

    /**
     * Returns quietly when the anchor, root or stub is missing. Any exception while inflating or
     * placing the tip is swallowed, leaving no tip.
     */
    public final void showBottomTip(boolean fastHide) {
        if (anchorView == null || rootView == null) {
            return;
        }

        ViewStub viewStub = rootView.findViewById(R.id.beamBoostBottomButtonTip);
        if (viewStub == null) {
            return;
        }

        try {
            View guide = viewStub.inflate();
            if (guide == null) {
                return;
            }

            positionTipAbove(guide, anchorView);
            guide.setOnClickListener(new ClickDispatcher(this, 19));

            // With fastHide, this inflated view fades out over 200 ms after 1200 ms and is then
            // removed from its parent. Otherwise the shared hideTipRunnable is rescheduled for 300
            // ms. Any pending run is removed first, so repeated calls leave one queued.
            if (fastHide) {
                final View finalGuide = guide;
                handler.postDelayed(() -> {
                    if (rootView != null && finalGuide != null) {
                        GuideManager.animateViewAlpha(finalGuide, false, new AnimatorEndListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if(finalGuide != null) {
                                    ViewParent parent = finalGuide.getParent();
                                    if (parent instanceof ViewGroup) {
                                        ((ViewGroup)parent).removeView(finalGuide);
                                    }
                                }
                            }
                        }, 200);
                    }
                }, 1200);
            } else {
                handler.removeCallbacks(hideTipRunnable);
                handler.postDelayed(hideTipRunnable, 300);
            }
        } catch (Exception e) {
            // ignored
        }
    }
    /**
     * Looks up the view with id guide under rootView at run time, fades it over 200 ms, then
     * detaches it from its parent. If there is no such view, it does nothing.
     */
    public final Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (rootView != null && anchorView != null) {
                View guide = rootView.findViewById(R.id.guide);
                if (guide != null) {
                    GuideManager.animateViewAlpha(guide, false, new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (guide != null) {
                                ViewParent parent = guide.getParent();
                                if (parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).removeView(guide);
                                }
                            }
                        }
                    }, 200);
                }
            }
        }
    };

    /**
     * Centres the view on the anchor horizontally and lifts it above the anchor, using the
     * anchor's window position as translations. The view is measured unconstrained, so its own
     * wrap size is used. Example: an anchor at (300, 1000) sized 100×60, a tip sized 200×40, and 2
     * dp as 6 px give x = 300 + 50 − 100 = 250 and y = 1000 − 6 − 40 − 60 = 894.
     */
    public final void positionTipAbove(View view, View anchor) {
        if (anchor == null) return;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int[] locations = new int[2];
        anchor.getLocationInWindow(locations);
        int x = locations[0];
        int y = locations[1];
        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();
        int desiredX = x + anchorWidth / 2 - width / 2;
        int desiredY = y - DensityUtil.dipToPixels(2.0F) - height - anchorHeight;
        view.setTranslationX(desiredX);
        view.setTranslationY(desiredY);
    }

    /**
     * Without a host, both flags are true. Otherwise hasSpecial is the live fragment's
     * special-video flag, and isAudioMode is true only when a call control exists and is in voice
     * mode.
     */
    public final void reportBeamExposure(int actionType, String extra) {
        boolean hasSpecial =callback == null || ((UpliveAliveChecker)callback).uplive.hasSpecialVideoFlag();
        boolean isAudioMode = callback == null || (((UpliveAliveChecker)callback).uplive.vcallControl != null && ((UpliveAliveChecker)callback).uplive.vcallControl.isVoiceMode());
        ConfigHelper.reportBoostEvent(this.source, hasSpecial, actionType, isAudioMode, extra, false);
    }

    /**
     * Asks for the first page of 20 users; BoostResultCallback receives the reply together with
     * showLoading.
     */
    public void loadBoostState(boolean showLoading) {
        UserListRequest request = new UserListRequest(
                1,
                20,
                "",
                new BoostResultCallback(this, showLoading)
        );
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * With show set, a visible dialog makes this a no-op; otherwise the per-user bottom-tip
     * preference is set to false and a fresh dialog is built with force handed to its dismiss
     * listener. With show cleared, the held dialog is dismissed and dropped, and nothing happens
     * if none is held.
     */
    public final void showInviteDialog(boolean show, boolean force) {
        if (show) {
            if (inviteDialog != null && inviteDialog.isShow()) {
                return;
            }
            preferenceStore.setBoolean(userId + "_uplive_beam_boost_bottom_tip", false);

            UpLiveBeamBoostDialog dialog = new UpLiveBeamBoostDialog(activity);
            dialog.inputText = source;
            dialog.session = this;
            dialog.setOnDismissListener(new BoostDismissListener(this, force));
            dialog.show();

            inviteDialog = dialog;
        } else {
            if (inviteDialog != null) {
                inviteDialog.dismiss();
                inviteDialog = null;
            }
        }
    }
    /**
     * anchorView is dereferenced without a null check here, so it must be set; a missing
     * beamBoostHot child is ignored.
     */
    public final void setBeamHotVisible(boolean visible) {
        View beamBoostHot = anchorView.findViewById(R.id.beamBoostHot);
        if (beamBoostHot == null) {
            return;
        }
        beamBoostHot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
