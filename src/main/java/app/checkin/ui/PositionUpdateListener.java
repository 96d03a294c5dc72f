/*
 * Update listener used by CheckInResultDialog.startAnimation that moves a guide image to each
 * point of its curved flight.
 */
package app.checkin.ui;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

public class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View targetView;

    public PositionUpdateListener(CheckInResultDialog ctx, View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The PointF values come from the BezierEvaluator animator; x and y become the view's
        // position within its parent.
        PointF currentPoint = (PointF) animation.getAnimatedValue();
        View subTargetView = targetView;
        if (subTargetView != null) {
            subTargetView.setX(currentPoint.x);
            targetView.setY(currentPoint.y);
        }
    }
}
