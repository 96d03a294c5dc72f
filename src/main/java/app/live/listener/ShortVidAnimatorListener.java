/*
 * Listens to the countdown animation that runs before recording. Start hides the controls and
 * locks the buttons. Cancel marks the record button's img_record tag TRUE. End restores the
 * buttons, then either clears that mark or begins recording, resuming if recording is locked.
 */
package app.live.listener;

import android.animation.Animator;
import android.view.View;

import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.uicommon.R;

public class ShortVidAnimatorListener implements Animator.AnimatorListener {
    public final ShortVidFra fragment;

    public ShortVidAnimatorListener(ShortVidFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        fragment.updateDoneButtonState();
        fragment.showControlLayout(true);
        // The Android Animator calls onAnimationEnd after onAnimationCancel, so this TRUE tag is
        // what tells the end handler not to start recording.
        fragment.recordButton.setTag(R.id.img_record, true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.recordButton.setEnabled(true);
        fragment.countdownView.setText("");
        fragment.countdownView.setVisibility(View.GONE);
        fragment.filterAnimator = null;
        fragment.zoomEnabled = false;
        Object tag = fragment.recordButton
                .getTag(R.id.img_record);
        // The == comparison works because setTag(true) autoboxes to the shared Boolean.TRUE.
        if (tag != null && tag instanceof Boolean
                && tag == Boolean.TRUE) {
            fragment.recordButton.setTag(R.id.img_record,
                    false);
        } else {
            // No cancel mark means the countdown ran to the end, so recording begins.
            fragment.recording = true;
            if (fragment.recordingLocked) {
                fragment.resumeRecording();
            } else {
                fragment.startRecording();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        fragment.showControlLayout(false);
        fragment.confirmButton.setClickable(false);
        fragment.recordButton.setEnabled(false);
        // Zoom stays enabled only during the countdown; the end handler turns it off.
        fragment.zoomEnabled = true;
    }
}
