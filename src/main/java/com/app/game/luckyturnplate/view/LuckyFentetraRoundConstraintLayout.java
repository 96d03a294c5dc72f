/*
 * Clips this layout and all its children to a rectangle with 10dp rounded top corners and square
 * bottom corners. The clip path is rebuilt from the measured size on every measure pass and
 * applied before anything is drawn.
 */
package com.app.game.luckyturnplate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DensityUtil;

public class LuckyFentetraRoundConstraintLayout extends ConstraintLayout {
    public final Path path = new Path();
    public final RectF rect = new RectF();
    /**
     * addRoundRect reads these as x/y radius pairs clockwise from the top-left. The first four
     * values round the top-left and top-right corners, and the four zeros keep the bottom-right
     * and bottom-left corners square.
     */
    public final float[] radii = new float[]{DensityUtil.dpToPx(10f), DensityUtil.dpToPx(10f), DensityUtil.dpToPx(10f),
            DensityUtil.dpToPx(10f), 0, 0, 0, 0};

    public LuckyFentetraRoundConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyFentetraRoundConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clearing the path first keeps only one rectangle; otherwise each measure pass would add
        // another shape.
        path.rewind();
        path.reset();
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
