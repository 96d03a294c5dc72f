/*
 * When an animation on the RecordDialog ends, switches its record button to the recording logo
 * with no padding, then starts the dialog's follow-up animation set if there is one.
 */
package com.torrovex.video.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.livesdk.R;

public class RecordingLogoAnimListener extends AnimatorListenerAdapter {
    public final RecordDialog owner;

    public RecordingLogoAnimListener(RecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.recordButton.setImageResource(R.drawable.live_rec_recording_logo);
        // Zero padding lets the logo use the button's full bounds.
        owner.recordButton.setPaddingRelative(0, 0, 0, 0);

        // Start the follow-up animation set, if any
        if (owner.showAnimSet != null) {
            owner.showAnimSet.start();
        }
    }
}
