/*
 * Copies each animated PointF into the view's x and y, skipping a null view. The animator's values
 * must be PointF, such as BezierEvaluator produces, or the cast fails.
 */
package app.checkin.ui;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import com.app.user.task.CheckInResultLMDialog;

public class ResultPointAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ResultPointAnimatorUpdater(CheckInResultLMDialog dialog, View view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF pointF = (PointF) animation.getAnimatedValue();
        if (view != null) {
            view.setX(pointF.x);
            view.setY(pointF.y);
        }
    }
}
