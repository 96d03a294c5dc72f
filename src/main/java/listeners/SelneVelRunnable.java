/*
 * Measures the centre of the boost icon and the centre of the message view, then starts the
 * background spinning half a turn over one second. The previous rotation and animator set on the
 * shared SelneVelHelper are cancelled first. BoostExitAnimListener receives the helper, both views
 * and both centre points, and it listens on the new rotation.
 */
package listeners;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.selnevel.SelneVelHelper;
import app.selnevel.BoostExitAnimListener;

import com.app.live.boost.uplive.UpLiveBeamBoostDialog;
import com.app.view.FrescoImageWarpper;

import java.util.Objects;

public class SelneVelRunnable implements Runnable {

    public final UpLiveBeamBoostDialog dialog;
    public final int[] startLocation;
    public final int[] endLocation;

    public SelneVelRunnable(UpLiveBeamBoostDialog dialog, int[] startLocation, int[] endLocation) {
        this.dialog = dialog;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }

    @Override
    public void run() {
        // The runnable is posted, so the dialog may have closed in the meantime; in that case
        // nothing is measured.
        if (!dialog.isAlive()) {
            return;
        }

        dialog.animView.getLocationInWindow(this.startLocation);
        // Window coordinates move from the top-left corner to the centre: a view at 100, 200 that
        // is 80 by 60 gives 140, 230.
        startLocation[0] += dialog.animView.getWidth() / 2;
        startLocation[1] += dialog.animView.getHeight() / 2;
        dialog.messageView.getLocationInWindow(this.endLocation);
        endLocation[0] += dialog.messageView.getWidth() / 2;
        endLocation[1] += dialog.messageView.getHeight() / 2;
        SelneVelHelper helper = dialog.animHelper;
        View animBg = dialog.animBg;
        FrescoImageWarpper animView = dialog.animView;
        int[] start = startLocation;
        int[] end = endLocation;
        Objects.requireNonNull(helper);
        // The array checks pass for the int[2] arrays built by SelneVelResultConsumer, so only a
        // missing view skips the animation.
        if (animBg != null && animView != null && start != null && start.length != 0 && end != null && end.length != 0) {
            RotateAnimation rotateAnimation = helper.rotateAnimation;
            // Cancelling and clearing both animations keeps a second boost from running over one
            // still in progress.
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                helper.rotateAnimation = null;
            }
            AnimatorSet animatorSet = helper.animatorSet;
            if (animatorSet != null) {
                animatorSet.cancel();
                helper.animatorSet = null;
            }
            BoostExitAnimListener exitListener = new BoostExitAnimListener(helper, animBg, animView, start, end);
            (helper.rotateAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F)).setInterpolator(new LinearInterpolator());
            helper.rotateAnimation.setDuration(1000L);
            // fillAfter keeps the background at 180 degrees once the second has passed.
            helper.rotateAnimation.setFillAfter(true);
            animBg.startAnimation(helper.rotateAnimation);
            helper.rotateAnimation.setAnimationListener(exitListener);
        }
    }
}
