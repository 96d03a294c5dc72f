package com.app.live.discover.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The "on live" sign: three small bars that rise and fall out of step, like a volume meter. The
 * bars move while animatorSet runs; whoever shows the sign starts it.
 */
public class OnLiveVolumeView extends LinearLayout {
    public static final int BAR_COUNT = 3;
    public final List<View> bars = new ArrayList<>();
    public AnimatorSet animatorSet;

    public OnLiveVolumeView(Context context) {
        this(context, null);
    }

    public OnLiveVolumeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        float density = context.getResources().getDisplayMetrics().density;
        int barWidth = Math.round(2 * density);
        int barHeight = Math.round(10 * density);
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < BAR_COUNT; i++) {
            View bar = new View(context);
            bar.setBackgroundColor(Color.WHITE);
            LayoutParams params = new LayoutParams(barWidth, barHeight);
            if (i > 0) {
                params.leftMargin = barWidth;
            }
            addView(bar, params);
            bars.add(bar);
            // The bars grow from the bottom; each starts at another height so they never move as
            // one.
            bar.setPivotY(barHeight);
            ObjectAnimator animator = ObjectAnimator.ofFloat(bar, "scaleY", 0.3f + 0.3f * i, 1.0f, 0.3f);
            animator.setDuration(600L + 150L * i);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animators.add(animator);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
