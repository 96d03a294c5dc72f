/*
 * Moves one bubble view through three timed phases, driven by a ValueAnimator's float value: grow
 * and rise up to 1000, glide to a random point until 2600, then drift and fade. The shared
 * FloatHolder caches each phase's start and target positions on that phase's first frame, with 0
 * meaning not yet set. The view's tag must hold a Boolean. When true, the view is brought to the
 * front and uses alpha 0.8; otherwise it uses 0.4.
 */
package com.app.view;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import com.app.util.RandomUtils;

public class BubbleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FloatHolder state;
    public final View view;
    public final int style;

    public BubbleAnimatorUpdateListener(FloatHolder state, View v, int style) {
        this.state = state;
        this.view = v;
        this.style = style;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float ftime = (float) valueAnimator.getAnimatedValue();
        IntEvaluator evaluator = new IntEvaluator();
        boolean lastCharm = (boolean) view.getTag();
        if (lastCharm) {
            view.bringToFront();
        }
        //feature：0-1000  zoom in and rise
        if (ftime >= 0 && ftime < 1000) {
            // The value 500 reaches scale 1, and 600 or more is capped at 1.2. For example, 250
            // gives 0.5, while values under 50 are held at 0.1.
            float scale = ftime / 500.0F;
            double scaleValue = scale;
            if (scaleValue < 0.1) {
                view.setScaleX(0.1F);
                view.setScaleY(0.1F);
            } else if (scaleValue > 0.1 && scaleValue < 1.2) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.setScaleX(1.2F);
                view.setScaleY(1.2F);
            }
            if ((boolean) view.getTag()) {
                view.setAlpha(0.8F);
            } else {
                view.setAlpha(0.4F);
            }
            // Style 9 also slides the view left. The cached offset is -80, so at scale 1.2 the
            // view sits 48 px left of where it started.
            if (style == 9) {
                if (state.scaleStartX == 0) {
                    int x = (int) view.getX();
                    state.scaleStartX = x;
                    state.scaleOffsetX = (int) (x + -80.0F) - x;
                }
                float startX = state.scaleStartX;
                view.setX(state.scaleOffsetX * scale / 2.0F + startX);
            }
            // For a start y of 700, the rise is 50 and the later resting y is 600. The view is
            // lifted by scale times 50 and reaches 640 at full scale.
            if (state.scaleStartY == 0) {
                int y = (int) view.getY();
                state.scaleStartY = y;
                state.scaleEndY = y * 6 / 7;
                state.scaleRiseY = y / 7 / 2;
            }
            view.setY(state.scaleStartY - scale * state.scaleRiseY);
        }

        //feature:1000-2600  move to a random point
        if (ftime > 1000 && ftime < 2600) {
            if (state.stayStartX == 0) {
                state.stayStartX = (int) view.getX();
                state.stayStartY = state.scaleEndY;
                float offset = RandomUtils.nextInt(65) + 45;
                // The random 45 to 109 px offset goes right when it is even and left when it is
                // odd. The target y is four sevenths of the resting y, minus up to 40 px.
                state.stayEndX = (int) ((offset % 2.0F == 0.0F ? 1 : 0) != 0 ? state.stayStartX + offset : state.stayStartX - offset);
                int endY = state.stayEndY = state.stayStartY * 4 / 7 - RandomUtils.nextInt(41);
                state.stayDeltaX = state.stayEndX - state.stayStartX;
                state.stayDeltaY = endY - state.stayStartY;
            }
            if (ftime < 1600.0F) {
                // Scale shrinks linearly from 1.2 at 1000 to 1.0 at 1600; for example, 1300 gives
                // 1.1.
                float scale = (float) ((1600.0F - ftime) * 0.0003333333333333334 + 1.0);
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
            }
            if ((boolean) view.getTag()) {
                view.setAlpha(0.8F);
            } else {
                view.setAlpha(0.4F);
            }
            float progress = (ftime - 1000.0F) / 1600.0F;
            float startY = state.stayStartY;
            view.setY(state.stayDeltaY * progress + startY);
            float startX = state.stayStartX;
            view.setX(state.stayDeltaX * progress + startX);
        }
        //feature:2600+  drift and fade out
        if (ftime > 2600) {
            // The drift is 60 to 119 px, to the right when even and to the left when odd. It rises
            // by up to 60 px plus a seventh of the glide's end y.
            if (state.floatDeltaX == 0) {
                int offset = RandomUtils.nextInt(61) + 60;
                state.floatDeltaX = offset;
                state.floatDeltaX = (offset % 2 == 0 ? 1 : 0) != 0 ? offset * 1 : offset * -1;
                int baseY = state.stayEndY / 7;
                state.floatDeltaY = RandomUtils.nextInt(61) + baseY;
            }
            // Over the next 400 units, progress runs from 0 to 1, so alpha reaches 0 at 3000.
            float progress = (ftime - 2600.0F) / 400.0F;
            float startX = state.stayEndX;
            view.setX(state.floatDeltaX * progress + startX);
            view.setY(state.stayEndY - state.floatDeltaY * progress);
            if ((boolean) view.getTag()) {
                view.setAlpha(0.8F - progress * 0.8F);
            } else {
                view.setAlpha(0.4F - progress * 0.4F);
            }
        }
    }
}
