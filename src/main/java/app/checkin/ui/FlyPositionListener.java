/*
 * Update listener that moves the target view to each PointF produced by a ValueAnimator, for a
 * flight shown in SignInResultLMDialog.
 */
package app.checkin.ui;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import com.app.user.task.SignInResultLMDialog;

public class FlyPositionListener implements ValueAnimator.AnimatorUpdateListener {

    public final View targetView;

    public FlyPositionListener(SignInResultLMDialog dialog, View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce PointF values, or this cast throws ClassCastException.
        PointF point = (PointF) animation.getAnimatedValue();
        View subTargetView = targetView;
        if (subTargetView != null) {
            subTargetView.setX(point.x);
            targetView.setY(point.y);
        }
    }
}
