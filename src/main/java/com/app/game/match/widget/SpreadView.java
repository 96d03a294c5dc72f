/*
 * Draws concentric filled circles at the view's centre, one for each entry in fractions. Each
 * radius is maxRadius times its fraction, and each alpha peaks at fraction 0.5 and falls to zero
 * at 0 and 1. While running is true, each draw requests another one, so the view keeps redrawing.
 * stopAnimations clears that flag, ends any running animators and hides the view.
 */
package com.app.game.match.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;

public class SpreadView extends View {
    public Paint paint;
    public float[] fractions;
    public ValueAnimator[] animators;
    /**
     * 150dp in pixels: the radius a circle reaches at fraction 1.
     */
    public final float maxRadius = DensityUtil.dp2px(150.0F);
    /**
     * Alpha scale; multiplied by min(f, 1 - f), so the real peak is 72 at f = 0.5.
     */
    public final float baseAlpha = 145;
    public boolean running;

    public SpreadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff7010d9);
        // Three slots, with fractions sized to match so each index has one fraction.
        animators = new ValueAnimator[3];
        fractions = new float[animators.length];
    }

    public void stopAnimations() {
        running = false;
        if (animators.length > 0) {
            Animator animator;
          for (ValueAnimator valueAnimator : animators) {
            animator = valueAnimator;
            if (animator != null && animator.isRunning()) {
              animator.end();
              animator.cancel();
            }
          }
            // Hidden only when the animator array is non-empty.
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth() / 2;
        int height = getHeight() / 2;
      for (float f : fractions) {
        // For example, f = 0.2 gives alpha 29, f = 0.5 gives 72 after the int cast, and f = 1
        // gives 0, so a circle fades in and then out as it grows.
        paint.setAlpha((int) (baseAlpha * (f > (1 - f) ? (1 - f) : f)));
        canvas.drawCircle(width, height, maxRadius * f, paint);
      }
        // Requests the next frame, forming a redraw loop that lasts until running is cleared.
        if(running){
            postInvalidate();
        }
    }

}
