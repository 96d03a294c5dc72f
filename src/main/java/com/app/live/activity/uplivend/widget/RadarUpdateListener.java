/*
 * Copies each frame's Float value into a RadarView field picked by the mode fixed at construction,
 * then invalidates the view so the next draw uses it.
 */
package com.app.live.activity.uplivend.widget;

import android.animation.ValueAnimator;

public final class RadarUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final RadarView radarView;

    public RadarUpdateListener(RadarView view, int id) {
        mode = id;
        radarView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // mode 0 drives the radar progress, any other mode the max label scale
        switch (mode) {
            case 0:
                if (animation != null) {
                    // Mode 0 also sets animated on every frame, so the flag is true once any frame
                    // has been applied.
                    radarView.animated = true;
                    radarView.animationProgress = (Float) animation.getAnimatedValue();
                    radarView.invalidate();
                }
                return;
            default:
                // The animator must produce Float values; any other type fails this cast.
                radarView.maxLabelScale = (Float) animation.getAnimatedValue();
                radarView.invalidate();
                return;
        }
    }
}
