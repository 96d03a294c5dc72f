/*
 * Time interpolator that returns its input unchanged, giving linear animation progress.
 */
package app.moments;

import android.animation.TimeInterpolator;

public class LinearInterpolator2 implements TimeInterpolator {
    @Override
    public float getInterpolation(float t) {
        return t;
    }
}
