/*
 * Runs the start-of-broadcast countdown image on ChatFraGoldGameUpLive. Each animator repeat
 * decrements the fragment's retryCount2 and shows the matching digit drawable in countDownView.
 * The end of the animation hides the view and records one success event. The counter's value
 * before the first repeat decides which digits appear.
 */
package com.torrovex.video.chat.activity;

import android.animation.Animator;
import android.view.View;

import app.context.AppState;
import com.app.livesdk.R;
import app.jsbridge.DailyEventTracker;

public class GoldGameCountdownListener implements Animator.AnimatorListener {
    public final ChatFraGoldGameUpLive live;

    public GoldGameCountdownListener(ChatFraGoldGameUpLive live) {
        this.live = live;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        live.countDownView.setVisibility(View.GONE);

        DailyEventTracker.getInstance(AppState.application.getApplicationContext())
                .reportCountedEvent("broadcast_started_success", "broadcast_started_success", 1L);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
        // The decrement comes before the switch. Starting from 4, the repeats show 3, 2 and then
        // 1. Any other value leaves the image as it was.
        live.retryCount2--;
        switch (live.retryCount2) {
            case 1:
                live.countDownView.setImageResource(R.drawable.icon_uplive_count_1);
                break;
            case 2:
                live.countDownView.setImageResource(R.drawable.icon_uplive_count_2);
                break;
            case 3:
                live.countDownView.setImageResource(R.drawable.icon_uplive_count_3);
                break;
        }
    }
}
