/*
 * Computes points on a quadratic Bezier curve from the animated start point, through the fixed
 * control point, to the end point. It serves as a TypeEvaluator over PointF values.
 */
package app.checkin.ui;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator
{
    public PointF controlPoint;

    public BezierEvaluator(PointF controlPoint)
    {
        this.controlPoint = controlPoint;
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue)
    {
        PointF startPoint = (PointF) startValue;
        final PointF endPoint = (PointF) endValue;
        PointF curveAt = new PointF();
        // Example: start (0,0), control (10,0), end (10,10) at t=0.5 gives x = 0.25·0 + 0.5·10 +
        // 0.25·10 = 7.5 and y = 2.5.
        curveAt.x = (1 - t) * (1 - t) * startPoint.x + 2 * t * (1 - t) * controlPoint.x + t * t * endPoint.x;
        curveAt.y = (1 - t) * (1 - t) * startPoint.y + 2 * t * (1 - t) * controlPoint.y + t * t * endPoint.y;
        return curveAt;
    }
}
