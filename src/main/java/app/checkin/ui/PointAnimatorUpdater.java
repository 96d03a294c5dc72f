/*
 * Moves a view along an animated path by copying each PointF value from the animator into the
 * view's x and y. The dialog argument is not kept, and a null target is skipped.
 */
package app.checkin.ui;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import com.app.user.task.CheckInResultDialog;

public class PointAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View target;

    public PointAnimatorUpdater(CheckInResultDialog dialog, View target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF pointF = (PointF) animation.getAnimatedValue();
        if (target != null) {
            target.setX(pointF.x);
            target.setY(pointF.y);
        }
    }
}
