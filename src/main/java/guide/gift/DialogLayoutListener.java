/*
 * Starts the guide dialog's motion animation after a layout pass, and unregisters itself so the
 * animation is triggered once.
 */
package guide.gift;

import android.view.ViewTreeObserver;

import com.torrovex.video.chat.guide.NewUserShowGiftFraGuideDialog;

public class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NewUserShowGiftFraGuideDialog dialog;

    public DialogLayoutListener(NewUserShowGiftFraGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {

        if (dialog.motionLayout != null) {
            // Removing the listener first stops later layout passes from restarting the
            // transition.
            dialog.motionLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        dialog.motionLayout.transitionToEnd();
    }
}
