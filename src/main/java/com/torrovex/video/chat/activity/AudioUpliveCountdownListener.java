/*
 * Runs the start-of-broadcast countdown image on ChatFraAudioUplive. Each animator repeat
 * decrements the fragment's retryCount2 and switches countDownView to the matching digit drawable.
 * The end of the animation hides the view and records one success event. The animator and this
 * listener share retryCount2 and countDownView with the fragment, so the counter's value before
 * the first repeat decides which digits appear.
 */
package com.torrovex.video.chat.activity;

import android.animation.Animator;
import android.view.View;

import app.context.AppState;
import com.app.livesdk.R;
import app.jsbridge.DailyEventTracker;

public class AudioUpliveCountdownListener implements Animator.AnimatorListener {
    public final ChatFraAudioUplive uplive;

    public AudioUpliveCountdownListener(ChatFraAudioUplive activity) {
        this.uplive = activity;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        uplive.countDownView.setVisibility(View.GONE);

        DailyEventTracker.getInstance(AppState.application.getApplicationContext())
                .reportCountedEvent("broadcast_started_success", "broadcast_started_success", 1L);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
        // The decrement happens before the switch. If retryCount2 starts at 4, the repeats show 3,
        // then 2, then 1. Any value outside 1 to 3 leaves the current image unchanged.
        uplive.retryCount2--;
        switch (uplive.retryCount2) {
            case 1:
                uplive.countDownView.setImageResource(R.drawable.icon_uplive_count_1);
                break;
            case 2:
                uplive.countDownView.setImageResource(R.drawable.icon_uplive_count_2);
                break;
            case 3:
                uplive.countDownView.setImageResource(R.drawable.icon_uplive_count_3);
                break;
        }
    }
}
