/*
 * Runs one of many small deferred jobs on a thread or handler, choosing the job by an integer kind
 * fixed at construction and casting a single stored target object to the type that kind expects.
 * The jobs include starting screen and audio recording, toggling a debug switch, stepping a
 * recharge marquee, showing a guide or permission dialog, ticking a live-details countdown, and
 * forwarding work to analytics, task and cache helpers. No state is shared between kinds. Each
 * dispatcher holds only its kind and target, so the creator must pair them correctly or run throws
 * ClassCastException.
 */
package actions;

import android.app.Activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.jsbridge.StatReporter;

import app.config3.AppConfig;

import app.config3.H5JsBridge;

import app.util2.PrefsStore;

import app.recharge.group.PendingCallback;

import app.live.details.LiveDetailsData;

import app.network.ping.PingTask;

import http2.heartbeat.HeartbeatScheduler;

import app.popup.PopupWindowHost;

import com.app.compelete.data.LMBottomDialogOneButton;
import com.app.livesdk.R;
import com.app.user.AboutActivity;
import com.app.user.UpLiveCallback;
import com.app.user.guardin.GuardPurchaseLauncher;
import com.app.user.lable.LabelSubCommonFragment;
import com.app.view.MarqueeGroupRechargeView;
import com.app.view.TextFlyLayout;
import com.app.view.TextFlyEndListener;
import com.app.view.TextFlyAnimatorListener;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.FileLruCache;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.firebase.installations.FirebaseInstallations;
import com.lorbenix.lmdialogcomponent.EdgeDialog;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.AbsChatFra;
import com.torrovex.video.chat.activity.AbsChatFra$FollowHostCallback;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraUplive$47;
import com.torrovex.video.chat.activity.BaseAliveChecker;
import com.torrovex.video.chat.activity.AudioPermissionDialogListener;
import com.torrovex.video.chat.guide.NewUserSendGiftGuideDialog;
import com.torrovex.video.chat.guide.GuideManager;
import com.torrovex.video.chat.guide.GuideDialogListenerImpl;
import com.torrovex.video.chat.livedetails.NewUpLiveDetailsDialog;
import com.torrovex.video.chat.pet.PetBackpackView$BgRestoreCallback;
import com.live.oxen.config.OxenConfig;
import com.live.oxen.push.OxenPush;
import com.live.oxen.record.OxenRecorder;

import capture.AudioCapture;
import capture.VideoCapture;

import app.zalrenia.pipeline.OxenMediaPipeline;

import java.io.File;
import java.util.Objects;

import app.homepage.data.DualItemStore;

import helper.UpliveHelper$Callback;

import guide.gift.GuideDismissListener;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run; 0 through 28 have their own cases and any other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * Cast in run to the type the kind expects, so it must match that kind; a null target makes
     * most branches throw NullPointerException.
     */
    public final Object target;

    public TaskDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj;
        switch (this.kind) {
            case 0:
                // Kind 0 starts every part of the holder's recorder in a fixed order: audio
                // capture, then video capture, then the muxer, then the pusher. A missing
                // recorder, capture pair or part is skipped, so nothing starts without a recorder.
                OxenRecorder oxenRecorder = ((OxenRecordHolder.ActivityHolder) this.target).recordHolder.recorder;
                if (oxenRecorder != null) {
                    AppConfig.log("start");
                    DualItemStore captures = oxenRecorder.captures;
                    if (captures != null) {
                        AudioCapture audioCapture = (AudioCapture) captures.firstStore;
                        if (!(audioCapture == null)) {
                            try {
                                // The running flag is set before the capture thread starts, so the
                                // capture loop sees it as true from its first pass.
                                audioCapture.running.set(true);
                                AppConfig.log("OxenAudioCapture start - start");
                                // Recording starts only when the AudioRecord state is 1
                                // (STATE_INITIALIZED). The capture thread is still started when
                                // the record was not initialized.
                                if (audioCapture.audioRecord.getState() == 1) {
                                    audioCapture.audioRecord.startRecording();
                                }
                                audioCapture.captureThread = new Thread(audioCapture.captureRunnable, "Thread-Oxen-Audio-Capture");
                                audioCapture.captureThread.start();
                                AppConfig.log("OxenAudioCapture start - end");
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppConfig.logFormat("AudioCapture start audio record error :%s", e.getMessage());
                            }
                        }
                        VideoCapture videoCapture = (VideoCapture) captures.secondStore;
                        // Video capture needs a context and a MediaProjection. Without either of
                        // them, no ImageReader or virtual display is created and the branch moves
                        // on to the muxer.
                        if (!(videoCapture == null) && !(videoCapture.context == null) && !(videoCapture.mediaProjection == null)) {
                            AppConfig.log("OxenVideoCapture start - start");
                            videoCapture.running.set(true);
                            OxenConfig oxenConfig = videoCapture.config;
                            // The reader holds at most 2 images, and the capture object itself is
                            // notified of each frame on its own handler. The same two config
                            // values also size the virtual display below.
                            videoCapture.imageReader = ImageReader.newInstance(oxenConfig.frameRate, oxenConfig.keyFrameInterval, 1, 2);
                            videoCapture.imageReader.setOnImageAvailableListener(videoCapture, videoCapture.handler);
                            MediaProjection mediaProjection = videoCapture.mediaProjection;
                            Context context = videoCapture.context;
                            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                            OxenConfig oxenConfig2 = videoCapture.config;
                            // The virtual display renders the screen into the ImageReader's
                            // surface at the device's density. Its callbacks run on the capture's
                            // handler.
                            videoCapture.virtualDisplay = mediaProjection.createVirtualDisplay("Oxen-Capture-Screen", oxenConfig2.frameRate, oxenConfig2.keyFrameInterval, displayMetrics.densityDpi, 16, videoCapture.imageReader.getSurface(), null, videoCapture.handler);
                            AppConfig.log("OxenVideoCapture start - end");
                        }
                    }
                    OxenMediaPipeline muxer = oxenRecorder.muxer;
                    if (!(muxer == null)) {
                        muxer.start();
                    }
                    OxenPush oxenPush = oxenRecorder.pusher;
                    if (oxenPush != null) {
                        oxenPush.start();
                        // The pusher starts last, after the muxer, so every earlier stage is
                        // already running when pushing begins.
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Kind 1 resets the bridge's JS callback if one is set; without one it does
                // nothing.
                H5JsBridge.JsCallback jsCallback = ((H5JsBridge) this.target).callback;
                if (jsCallback != null) {
                    jsCallback.onCallbackReset();
                    return;
                }
                return;
            case 2:
                int pingWhat = HeartbeatScheduler.PingHandler.what;
                obj = this.target;
                // Kind 2 pings only when the target is a PingTask. For any other target, the
                // values read in the lines below are discarded and nothing happens.
                if (obj instanceof PingTask) {
                    ((PingTask) obj).ping();
                    return;
                }
                HeartbeatScheduler heartbeatScheduler = HeartbeatScheduler.instance;
                Objects.toString(obj);
                return;
            case 3:
                AboutActivity aboutActivity = (AboutActivity) this.target;
                // Kind 3 toggles the test switch view between VISIBLE (0) and GONE (8). Each run
                // flips the state once.
                aboutActivity.testSwitchView.setVisibility(aboutActivity.testSwitchView.getVisibility() == 0 ? 8 : 0);
                PrefsStore prefsStore = aboutActivity.sharedPrefs;
                if (prefsStore != null) {
                    // The visibility is read again after the toggle, so the stored flag holds the
                    // new state. It is written through both the editor and putValue.
                    boolean visible = aboutActivity.testSwitchView.getVisibility() == 0;
                    prefsStore.editor.putBoolean("test_switch_show", visible);
                    prefsStore.putValue("test_switch_show", visible);
                }
                // The tap counter resets, so the next debug toggle needs a fresh run of taps from
                // zero.
                aboutActivity.debugClickCount = 0;
                return;
            case 4:
                UpLiveCallback.launchUpLive((UpLiveCallback) this.target);
                return;
            case 5:
                // Kind 5 reaches through the result callback to its owner's purchase listener and
                // turns on its loading state. A null listener is skipped.
                GuardPurchaseLauncher.PurchaseListener purchaseListener = ((com.app.user.guardin.ResultCallback) this.target).owner.listener;
                if (purchaseListener != null) {
                    purchaseListener.setLoading(true);
                    return;
                }
                return;
            case 6:
                LabelSubCommonFragment labelSubCommonFragment = (LabelSubCommonFragment) this.target;
                int defaultValue = LabelSubCommonFragment.DEFAULT_VALUE;
                // Kind 6 marks the request as started and shows the refresh spinner before
                // querying with argument 0, so the spinner is visible while the query runs.
                labelSubCommonFragment.onNetRequestStart();
                labelSubCommonFragment.refreshLayout.setRefreshing(true);
                labelSubCommonFragment.startQuery(0);
                return;
            case 7:
                MarqueeGroupRechargeView marqueeGroupRechargeView = (MarqueeGroupRechargeView) this.target;
                int defaultIndex = MarqueeGroupRechargeView.DEFAULT_INDEX;
                // Kind 7 advances the marquee only while it is scrolling. Once scrolling stops, a
                // queued run does nothing and does not reschedule.
                if (marqueeGroupRechargeView.isScrolling) {
                    // Both indexes wrap modulo the group count, so groups must not be empty or the
                    // modulo throws ArithmeticException. With 3 groups and currentIndex 1,
                    // currentIndex becomes 2 and the incoming child is index 0.
                    marqueeGroupRechargeView.currentIndex = (marqueeGroupRechargeView.currentIndex + 1) % marqueeGroupRechargeView.groups.size();
                    int size = (marqueeGroupRechargeView.currentIndex + 1) % marqueeGroupRechargeView.groups.size();
                    View childAt = marqueeGroupRechargeView.getChildAt(marqueeGroupRechargeView.currentIndex);
                    float height = marqueeGroupRechargeView.getHeight() * 1.0f;
                    childAt.setVisibility(0);
                    // The current child slides up by the full view height and out of view, while
                    // the next child is placed one height below and slides to 0. Both moves use
                    // the same duration.
                    childAt.animate().translationY(-height).setDuration(marqueeGroupRechargeView.shiftDurationMs).start();
                    View childAt2 = marqueeGroupRechargeView.getChildAt(size);
                    childAt2.setY(height);
                    childAt2.setVisibility(0);
                    childAt2.animate().translationY(0.0f).setDuration(marqueeGroupRechargeView.shiftDurationMs).start();
                    // The marquee is restarted after the animations are queued, so the following
                    // step can run.
                    marqueeGroupRechargeView.startMarquee();
                    return;
                }
                return;
            case 8:
                TextFlyLayout textFlyLayout = (TextFlyLayout) this.target;
                int defaultFlags = TextFlyLayout.DEFAULT_FLAGS;
                // Kind 8 animates a value from 1 to 0 over 500 ms with ease-in-out. A new animator
                // replaces inAnimator on each run, and the update and end listeners drive the
                // layout.
                textFlyLayout.inAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                textFlyLayout.inAnimator.setDuration(500L);
                textFlyLayout.inAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                textFlyLayout.inAnimator.addUpdateListener(new TextFlyAnimatorListener(textFlyLayout, 1));
                textFlyLayout.inAnimator.addListener(new TextFlyEndListener(textFlyLayout));
                textFlyLayout.inAnimator.start();
                return;
            case 9:
                // Kinds 9 through 21 only forward the target to analytics, task, dialog, settings,
                // cache and installation helpers, one call each.
                AppEventQueue.flushAndWait((FlushReason) this.target);
                return;
            case 10:
                UserDataStore.setUserDataAndHash((Bundle) this.target);
                return;
            case 11:
                // The matcher's view matching runs again for the current screen (add starts it).
                Activity currentActivity = ActivityLifecycleTracker.getCurrentActivity();
                if (currentActivity != null) {
                    ((CodelessMatcher) this.target).add(currentActivity);
                }
                return;
            case 12:
                ((ViewObserver) this.target).onGlobalLayout();
                return;
            case 13:
                ((CancellationTokenSource) this.target).cancel();
                return;
            case 14:
                ((TaskCompletionSource) this.target).trySetResult(null);
                return;
            case 15:
                ((FacebookWebFallbackDialog) this.target).cancel();
                return;
            case 16:
                ((FetchedAppGateKeepersManager.Callback) this.target).onCompleted();
                return;
            case 17:
                ((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target).onError();
                return;
            case 18:
                ((FileLruCache) this.target).clearCache();
                return;
            case 19:
                // Kind 19 deletes each file in the array. A failed delete returns false and is
                // ignored, so the loop still continues to the remaining files.
                for (File file : (File[]) this.target) {
                    file.delete();
                }
                return;
            case 20:
                ((WorkInitializer) this.target).ensureContextsScheduled();
                return;
            case 21:
                ((FirebaseInstallations) this.target).getId();
                // The returned task is discarded, so this only triggers the installation id
                // lookup.
                return;
            case 22:
                EdgeDialog edgeDialog = (EdgeDialog) this.target;
                // Kind 22 scrolls the popup's content view back to its origin. A missing window or
                // content view is skipped.
                PopupWindowHost popupWindowHost = edgeDialog.window;
                if (popupWindowHost != null) {
                    View contentView = popupWindowHost.getView();
                    if (contentView != null) {
                        contentView.scrollTo(0, 0);
                    }
                    return;
                }
                return;
            case 23:
                ((ChatFraUplive$47) ((UpliveHelper$Callback) this.target).this$0.callback).uplive.refreshUplive();
                return;
            case 24:
                AbsChatFra absChatFra = ((AbsChatFra$FollowHostCallback) this.target).this$0;
                // Kind 24 builds a one-button bottom dialog for the follow-host notification
                // permission prompt. The dialog's listener is tied to the chat fragment.
                LMDialogProxy dialogProxy = new LMBottomDialogOneButton(absChatFra.act, LMBottomDialogOneButton.OriginType.NOTIFICATION_PERMISSION_FOLLOW_HOST, new AudioPermissionDialogListener(absChatFra));
                PrefsStore prefsStore2 = PrefsStore.getInstance(absChatFra.act);
                // The shown flag is stored before the dialog appears, so a crash in show still
                // leaves the prompt marked as shown.
                prefsStore2.editor.putBoolean("is_show_notification_dialog", true);
                prefsStore2.putValue("is_show_notification_dialog", Boolean.TRUE);
                dialogProxy.show();
                StatReporter.reportActivity(1580);
                return;
            case 25:
                ChatFraBase chatFraBase = (ChatFraBase) this.target;
                int whisperSource = ChatFraBase.DEFAULT_WHISPER_SOURCE;
                // Kind 25 hides the input first and then updates the input layout, so the layout
                // is computed with the input already hidden.
                chatFraBase.hideInput();
                chatFraBase.updateInputLayout();
                return;
            case 26:
                GuideManager guideManager = (GuideManager) this.target;
                GuideManager.GuideHost guideHost = guideManager.host;
                // Kind 26 shows the new-user gift guide only when the host exists, is still alive
                // and the first animation has ended. Otherwise the run does nothing.
                if (guideHost != null && ((BaseAliveChecker) guideHost).isAlive() && guideManager.isFirstAnimationEnd()) {
                    Context context2 = ((BaseAliveChecker) guideManager.host).base.getContext();
                    GuideDialogListenerImpl guideDialogListenerImpl = new GuideDialogListenerImpl(guideManager);
                    NewUserSendGiftGuideDialog guideDialog = new NewUserSendGiftGuideDialog(context2);
                    guideDialog.listener = guideDialogListenerImpl;
                    guideDialog.setOnDismissListener(new GuideDismissListener(guideManager));
                    guideDialog.show();
                    // The guide stat is reported after show, and the host's loading indicator is
                    // dismissed once the dialog is up.
                    guideManager.reportGuideStat(4, 0);
                    GuideManager.GuideHost guideHost2 = guideManager.host;
                    if (guideHost2 != null) {
                        ((BaseAliveChecker) guideHost2).base.dismissLoading();
                    }
                }
                return;
            case 27:
                ((PendingCallback) this.target).execute();
                return;
            case 28:
                NewUpLiveDetailsDialog newUpLiveDetailsDialog = (NewUpLiveDetailsDialog) this.target;
                // Kind 28 is a once-per-second tick. It adds 1 to endTime and then redraws the
                // countdown with the new value.
                long newEndTime = newUpLiveDetailsDialog.endTime + 1;
                newUpLiveDetailsDialog.endTime = newEndTime;
                newUpLiveDetailsDialog.updateCountdown(newEndTime);
                LiveDetailsData info = newUpLiveDetailsDialog.info;
                // While the audit status is 2, the remaining audit expiry drops by one per tick
                // and stops at 0. For example 1 becomes 0 and then stays 0.
                if (info != null && info.auditStatus == 2) {
                    int auditExpire = info.auditExpire;
                    if (auditExpire > 0) {
                        info.auditExpire = auditExpire - 1;
                    }
                }
                newUpLiveDetailsDialog.updateFollowButton();
                // Any pending tick is removed before posting the next one, so only one tick is
                // queued and repeated runs cannot speed up the countdown.
                newUpLiveDetailsDialog.handler.removeCallbacks(newUpLiveDetailsDialog.tickRunnable);
                newUpLiveDetailsDialog.handler.postDelayed(newUpLiveDetailsDialog.tickRunnable, 1000L);
                return;
            default:
                ((PetBackpackView$BgRestoreCallback) this.target).this$0.detailLayout.setBackgroundResource(R.drawable.pet_bg);
                return;
        }
    }
}
