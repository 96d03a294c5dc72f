/*
 * Drives a RecordDialog's progress bar from a float ValueAnimator. Each frame writes the animated
 * value as the progress, and from 30 upward it also swaps in the second progress drawable and
 * hides the cancel text.
 */
package com.torrovex.video.chat.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.app.livesdk.R;
import app.resources.ResourceProvider;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RecordDialog owner;

    public ProgressUpdateListener(RecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Float values, as ValueAnimator.ofFloat does.
        float value = (float) animation.getAnimatedValue();
        // This is checked on every frame, so at 30 and above the drawable is set again on each
        // update; 29.9 changes only the progress.
        if (value >= 30) {
            owner.progressBar.setProgressDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.record_progress_second));
            owner.cancelText.setVisibility(View.GONE);
        }
        // The cast truncates toward zero, so 29.9 shows as progress 29.
        owner.progressBar.setProgress((int) value);
    }
}
