/*
 * Schedules and shows the new-user follow guide for a live room. scheduleGuide posts showGuideTask
 * on the main thread after a delay; the task re-checks the live screen's state and shows a
 * NewUserGuideDialog, guarded by dialogShowing. On a dialog click, the listener stored on the
 * click handler builds hide and show animations on effectImage. The hide set gets a
 * GuideAnimatorListener and is started, while the end of the show set marks the guide animation as
 * finished on the live screen. Every host access casts to WatchLiveGuideListener, so the host must
 * be one.
 */
package com.app.user.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.activity.WatchLiveGuideListener;
import com.torrovex.video.chat.guide.GuideManager;

import app.context.AppState;
import app.user.social.GuideDismissListener;
import app.user.social.NewUserGuideClickHandler;
import app.user.social.NewUserGuideRequest;
import app.util2.PrefsStore;
import app.api.ResultCallback;
import guide.GuideAnimatorListener;
import app.util4.ConfigHelper;

/**
 * 新用户关注引导弹窗的调度
 */
public class NewUserGuideScheduler {

    /**
     * Marker type with no methods. The code always casts it to WatchLiveGuideListener before use.
     */
    public interface GuideHost {
    }

    public VideoDataInfo videoInfo;
    public Context context;
    public GuideHost host;
    /**
     * Read once at class load from the "new_user" config group, with a default of 300. It is used
     * as seconds and multiplied by 1000 when scheduling.
     */
    public static final int followViewDelayTime = ConfigHelper.getInt("new_user", "follow_view_guide_delay_time", 300);
    /**
     * Ensures requestGuideStatus sends its request at most once per scheduler.
     */
    public boolean requested = false;
    /**
     * Set when the task goes on to show the dialog. Once true, later runs of the task do nothing.
     */
    public boolean dialogShowing = false;
    /**
     * When it is set and reports the first stage range, the task returns without showing anything.
     */
    public GuideManager guideController;

    public NewUserGuideScheduler(Context ctx, VideoDataInfo info, GuideHost host) {
        this.host = host;
        context = ctx;
        videoInfo = info;
    }

    public final boolean isNewUser() {
        return AccountManager2.INSTANCE.getCurrentAccount().isNewUser();
    }


    public void scheduleGuide() {
        boolean requestStatus = false;
        // Schedules only with a host, a live that is not finished, and no recorded follow tap for
        // this video id.
        if (this.host != null && !((WatchLiveGuideListener) host).live.finished && !PrefsStore.getInstance(AppState.application).isUserClickLiveFollowBtn(videoInfo.vid)) {
            if (isNewUser()) {
                requestStatus = true;
            }
            //新用户延迟60秒，其他用户使用配置的秒数
            int delay = requestStatus ? 1 * 60 * 1000 : followViewDelayTime * 1000;
            handler.postDelayed(showGuideTask, delay);
        }
    }

    public final void requestGuideStatus() {
        // Only for new users following at most one account, and only the first time.
        if (isNewUser() && AccountManager2.INSTANCE.getCurrentAccount().followingCount <= 1 && !requested) {
            requested = true;
            // The result callback ignores the status and data.
            NewUserGuideRequest request = new NewUserGuideRequest(new ResultCallback() {
                @Override
                public void onResult(int status, Object data) {
                }
            });
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * Bound to the main looper, so showGuideTask runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable showGuideTask = new Runnable() {
        @Override
        public void run() {
            // Shows the guide only if no dialog is showing yet, the live is running and its
            // activity is alive, no panel or invite dialog is open, in anchor mode there are no
            // unread messages, and the user has not tapped follow.
            if (!dialogShowing && host != null
                    && !((WatchLiveGuideListener) host).live.finished
                    && ((WatchLiveGuideListener) host).live.isActivityAlive()
                    && (((WatchLiveGuideListener) host).live.isPanelShowing() ? false
                    : ((WatchLiveGuideListener) host).live.inviteDialog == null
                    || !((WatchLiveGuideListener) host).live.inviteDialog.isShow()) &&
                    (!((WatchLiveGuideListener) host).live.isAnchorMode() || AccountManager2.INSTANCE.getCurrentAccount().msgCount <= 0)
                    && !PrefsStore.getInstance(AppState.application).isUserClickLiveFollowBtn(videoInfo.vid)) {

                if (guideController != null && guideController.isInFirstStageRange()) {
                    return;
                }
                // Set before the dialog is built, so an overlapping run cannot show a second one.
                dialogShowing = true;
                NewUserGuideClickHandler guideHandler = new NewUserGuideClickHandler(context, videoInfo, host);
                guideHandler.guideType = 0;

                guideHandler.clickListener = new NewUserGuideDialog.OnGuideClickListener() {
                    @Override
                    public void onClick() {
                        // Without effectImage, a click runs no animation here.
                        if (effectImage != null) {
                            // The hide set shrinks and fades effectImage from 1 to 0. The show set
                            // grows it back from 0 to 1, fades it in and rotates it from -90 to 0
                            // degrees, each over 250 ms.
                            ObjectAnimator animatorX = ObjectAnimator.ofFloat(effectImage, View.SCALE_X, 1.0f, 0);
                            ObjectAnimator animatorY = ObjectAnimator.ofFloat(effectImage, View.SCALE_Y, 1.0f, 0);
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(effectImage, View.ALPHA, 1.0f, 0.0f);

                            ObjectAnimator arrowAnimatorX = ObjectAnimator.ofFloat(effectImage, View.SCALE_X, 0, 1);
                            ObjectAnimator arrowAnimatorY = ObjectAnimator.ofFloat(effectImage, View.SCALE_Y, 0, 1);
                            ObjectAnimator arrowAlpha = ObjectAnimator.ofFloat(effectImage, View.ALPHA, 0.0f, 1.0f);
                            ObjectAnimator rotateAnime = ObjectAnimator.ofFloat(effectImage, "rotation", -90, 0);
                            hideAnimatorSet = new AnimatorSet();
                            hideAnimatorSet.setDuration(250);
                            hideAnimatorSet.playTogether(animatorX, animatorY, alpha);

                            showAnimatorSet = new AnimatorSet();
                            showAnimatorSet.setDuration(250);
                            showAnimatorSet.playTogether(arrowAnimatorX, arrowAnimatorY, arrowAlpha, rotateAnime);

                            // Only the hide set is started here. The show set just receives its
                            // end listener.
                            hideAnimatorSet.addListener(new GuideAnimatorListener(NewUserGuideScheduler.this));
                            hideAnimatorSet.start();
                            showAnimatorSet.addListener(new GuideAnimationEndListener(
                                    NewUserGuideScheduler.this
                            ));
                        }
                    }
                };
                // Re-checks that the activity is alive right before creating the dialog, since the
                // delay may have outlived it.
                if (videoInfo != null && context != null && host != null && ((WatchLiveGuideListener) host).live.isActivityAlive()) {
                    NewUserGuideDialog dialog = new NewUserGuideDialog(guideHandler.context);
                    dialog.videoInfo = guideHandler.videoInfo;
                    dialog.guideType = guideHandler.guideType;
                    guideHandler.guideDialog = dialog;
                    // The dialog calls the click handler, not the animation listener stored on it
                    // directly.
                    dialog.clickListener = guideHandler;
                    dialog.setOnDismissListener(new GuideDismissListener(guideHandler));
                    guideHandler.guideDialog.show();
                }
            }
        }
    };
    /**
     * Null unless assigned from outside, in which case clicks animate nothing.
     */
    public LMCommonImageView effectImage;
    public AnimatorSet hideAnimatorSet;
    public AnimatorSet showAnimatorSet;
}
