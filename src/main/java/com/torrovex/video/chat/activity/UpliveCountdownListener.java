/*
 * Follows the countdown animation that opens a live. Each repeat decrements the room's retryCount2
 * and switches the image to 3, 2 or 1, and the end hides that image. At the end it also schedules
 * ClearMessagesRunnable after five seconds. Then it either shows the new-host guide mask once or
 * starts the pet presenter and avatar display. Either way, a broadcast_started_success count is
 * reported.
 */
package com.torrovex.video.chat.activity;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import app.context.AppState;
import app.jsbridge.DailyEventTracker;
import app.config4.AppConfig;
import app.common.helper.AppHelper;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.guide.GuideMaskListener;
import com.torrovex.video.chat.guide.GuideState;
import com.torrovex.video.chat.guide.NewHostGuideMaskView;

/**
 * 倒计时定时器动画
 */
public class UpliveCountdownListener implements Animator.AnimatorListener {
    public final ChatFraUplive uplive;
    public final boolean show;

    public UpliveCountdownListener(ChatFraUplive fra, boolean show) {
        this.uplive = fra;
        this.show = show;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束后，隐藏倒计时
        uplive.avatarView3.setVisibility(View.GONE);
        uplive.mBaseHandler.postDelayed(new ClearMessagesRunnable(this), 5000L);

        // A first start needs a first load, no playback, no extra reward and no replay. The guide
        // additionally needs the NEW_HOST_GUIDE setting unset and an account with userType 1.
        boolean isFirstTime = uplive.isFirstLoad() && !uplive.isPlaying() && !uplive.hasExtraReward() && !uplive.isReplay2();
        boolean trigger = isFirstTime && !AppConfig.getInstance().getBoolean("NEW_HOST_GUIDE", false)
                && AccountManager2.INSTANCE.getCurrentAccount().userType == 1;
        if (trigger) {
            // 新主播引导流程
            if (GuideState.instance == null) {
                // The guide state is a shared instance made on first use, and its mask view is
                // made once and then reused.
                GuideState.instance = new GuideState();
            }
            GuideState instance = GuideState.instance;
            Activity activity = uplive.act;
            if (instance.maskView == null) {
                instance.maskView = new NewHostGuideMaskView(activity, null, 0);
            }
            instance.maskView.setGuideStatusListener(new GuideMaskListener(instance));
            NewHostGuideMaskView maskView = instance.maskView;
            maskView.mActivity = activity;
            maskView.containerId = R.id.chat_fragment_layout;
            maskView.mTargetTag = "LIVE_TITLE_GUIDE_TAG";
            maskView.show();
            // Saved right away, so any later start skips the guide and takes the pet and avatar
            // path.
            AppHelper.saveBoolSetting("NEW_HOST_GUIDE", true);
            // The guide keeps a callback into this room.
            instance.host = new UpliveDialogCallback(uplive);
        } else {
            uplive.initPetPresenter(uplive.mRootView);
            uplive.scheduleStartAvatarDisplay();
        }
        DailyEventTracker.getInstance(AppState.application.getApplicationContext()).reportCountedEvent("broadcast_started_success", "broadcast_started_success", 1L);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // The count is decremented before the switch. Example: 3 becomes 2 and shows the count-2
        // image; 0 or any value above 3 leaves the image unchanged.
        --uplive.retryCount2;
        switch (uplive.retryCount2) {
            case 0:
                break;
            case 1:
                uplive.avatarView3.setImageResource(R.drawable.icon_uplive_count_1);
                break;
            case 2:
                uplive.avatarView3.setImageResource(R.drawable.icon_uplive_count_2);
                break;
            case 3:
                uplive.avatarView3.setImageResource(R.drawable.icon_uplive_count_3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
