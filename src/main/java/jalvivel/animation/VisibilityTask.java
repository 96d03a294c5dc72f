/*
 * Shows or hides the controller's gift view when run, so visibility changes can be posted to the
 * main handler.
 */
package jalvivel.animation;

import android.view.View;
import android.view.ViewGroup;

public class VisibilityTask implements Runnable {

    public final JalviVelAnimationController controller;
    public final boolean visible;

    public VisibilityTask(JalviVelAnimationController controller, boolean visible) {
        this.controller = controller;
        this.visible = visible;
    }

    @Override
    public void run() {
        ViewGroup giftView = controller.giftView;
        // With no gift view there is nothing to change.
        if (giftView == null) {
            return;
        }
        if (visible) {
            giftView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            giftView.setVisibility(View.INVISIBLE);
        }
    }

}
