/*
 * Draws a circular progress arc that starts at 12 o'clock and sweeps clockwise through
 * progress/progressMax of a full turn. onMeasure makes the view a square of the computed diameter.
 * The arc is inset by half the stroke width so it stays inside that square. Changing the progress,
 * maximum or color only redraws, while changing the stroke width triggers a new layout.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;

public class LiveCircleProgressView extends View {

    public float progress = 0;
    public float progressMax = 100;
    /**
     * The stroke width is subtracted from the measured diameter, and the arc is inset by half of
     * it on every side.
     */
    public int strokeWidth = DensityUtil.dpToPx(2F);
    public int progressColor = Color.parseColor("#FFFFFF");
    public Paint mProgressPaint;
    /**
     * Set in onMeasure, and used both as the view's size and as the far edge of the arc's bounds.
     */
    public int diameter;

    public LiveCircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setColor(progressColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // The arc is drawn after super.draw, so it sits on top of the view's own drawing. For
        // example, progress 25 of 100 sweeps 90 degrees, from -90 (12 o'clock) to 0 (3 o'clock).
        super.draw(canvas);

        //弧长
        float sweepAngle = (progress / progressMax) * 360;
        // 参数： 这个弧所在的外切矩形左侧左边，上侧坐标，右侧坐标，底侧坐标， 起始角度，弧长，是否闭合（连接中心）,画笔
        canvas.drawArc(strokeWidth / 2.0F, strokeWidth / 2.0F, diameter - strokeWidth / 2.0F,
                diameter - strokeWidth / 2.0F, -90, sweepAngle, false, mProgressPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // If either dimension is exact, the smaller of the two sizes is used. For example, 48 by
        // 40 with a 6 px stroke gives a diameter of 34. With neither dimension exact, the diameter
        // is 20 dp minus the stroke.
        if (wMode == MeasureSpec.EXACTLY || hMode == MeasureSpec.EXACTLY) {
            diameter = Math.min(wSize, hSize) - strokeWidth;
        } else {
            //没有精确值当默认直径
            diameter = DensityUtil.dpToPx(20) - strokeWidth;
        }
        int wSpec = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY);
        setMeasuredDimension(wSpec, hSpec);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Only redraws, because the size does not depend on progress.
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        // draw reads the color from the paint, not from the field, so the paint is updated as
        // well.
        mProgressPaint.setColor(progressColor);
        invalidate();
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public void setProgressWidth(int progressWidth) {
        this.strokeWidth = progressWidth;
        mProgressPaint.setStrokeWidth(progressWidth);
        // The stroke width changes the diameter, so a new measure pass is needed, not just a
        // redraw.
        requestLayout();
    }

    public LiveCircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
