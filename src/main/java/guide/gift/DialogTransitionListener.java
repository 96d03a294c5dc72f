/*
 * Watches the guide dialog's motion transitions and dismisses the dialog when the animation
 * settles back at its start state. Started, change and trigger events are ignored.
 */
package guide.gift;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.app.livesdk.R;
import com.torrovex.video.chat.guide.NewUserShowGiftFraGuideDialog;

public class DialogTransitionListener implements MotionLayout.TransitionListener {

    public final NewUserShowGiftFraGuideDialog dialog;

    public DialogTransitionListener(NewUserShowGiftFraGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int i, int i1) {

    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int i, int i1, float v) {

    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int i) {

        // Progress 0 together with the start state id means the transition ended at its beginning,
        // as after running backward. A forward finish is left alone.
        if (motionLayout.getProgress() == 0f && i == R.id.new_user_show_gift_anim_start) {
            NewUserShowGiftFraGuideDialog.dismissDirectly(dialog);
        }
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {

    }
}
