/*
 * Draws a circular progress ring with a percentage label in its middle. init() derives the center,
 * radius and bounding rectangle from circleWidth and roundWidth, and updateGradient() builds the
 * sweep gradient around that same center. onDraw() paints a gradient arc for the progress and a
 * flat background arc for the rest. The setters keep the paints, the geometry and the gradient in
 * step, then request a redraw; all geometry comes from circleWidth, not from the measured view
 * size.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import app.callback.DensityUtil;
public class CircularProgress extends View {

    /** 文本画笔 */
    public Paint textPaint;

    /** 圆弧画笔 */
    public Paint arcPaint;

    /** 圆弧区域 */
    public RectF arcRect;

    /** 进度圆弧的渐变颜色 */
    public int[] colors = new int[] { 0xFFFF42FC, 0xFF00FDFD, 0xFFFF42FC };

    /** 圆直径 */
    public int circleWidth = 180;

    /** 圆心坐标 */
    public int center;

    /** 圆弧半径 */
    public int arcRadius;

    /** 背景圆弧颜色 */
    public int roundBackgroundColor = 0xFF000000;

    /** 文本颜色 */
    public int textColor = 0xFFFFFFFF;

    /** 画笔宽度 */
    public float roundWidth = 10;

    /** 百分比 */
    public float progress = 0;

    /** 文本大小 */
    public float textSize = DensityUtil.dpToPx(16.0F);

    /** 渐变控制 */
    public SweepGradient sweepGradient;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化圆心、绘制percent的画笔、背景弧形等。
     */
    public void init() {
        // With the defaults, center = 90 and arcRadius = (int)(90 - 5) = 85, so arcRect spans
        // 5..175 and the 10px stroke, centered on the radius, just fits inside 180.
        center = circleWidth / 2;
        arcRadius = (int) (center - roundWidth / 2);

        updateGradient();
        //绘制文本的画笔设置
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        //绘制圆弧的画笔设置
        arcPaint = new Paint();
        arcPaint.setColor(roundBackgroundColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(roundWidth);
        arcPaint.setAntiAlias(true);
        //用于定义的圆弧的形状和大小的界限
        arcRect = new RectF(center - arcRadius, center - arcRadius, center + arcRadius, center + arcRadius);
    }

    public void updateGradient() {
        // A SweepGradient starts at the 3 o'clock direction; rotating its local matrix by -90
        // moves that start to 12 o'clock, where both arcs in onDraw begin.
        sweepGradient = new SweepGradient(circleWidth / 2, circleWidth / 2, colors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, circleWidth / 2, circleWidth / 2);
        sweepGradient.setLocalMatrix(matrix);

    }

    public int getCircleWidth() {
        return circleWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制圆弧
        arcPaint.setShader(sweepGradient);
        // progress is a percentage: 25 gives a sweep of 25 * 3.6 = 90 degrees, drawn clockwise
        // from the top.
        canvas.drawArc(arcRect, -90, (float) (progress * 3.6), false, arcPaint);

        // The shader must be cleared here, otherwise the background arc would also be painted with
        // the gradient instead of the flat color.
        arcPaint.setShader(null);
        arcPaint.setColor(roundBackgroundColor);
        // The negative sweep draws counterclockwise from the top, covering what is left: for 25,
        // -(75 * 3.6) = -270 degrees.
        canvas.drawArc(arcRect, -90, (float) (-(100f - progress) * 3.6), false, arcPaint);

        // 绘制文本
        for (int i = 1; i <= 10; i++) {
            canvas.save();
            // The cast truncates, so 42.9 shows as "42%"; lowering the baseline by half of 16dp
            // roughly centers the text vertically.
            canvas.drawText((int) progress + "%", center, center + DensityUtil.dpToPx(16.0F) / 2, textPaint);
            canvas.restore();
        }

    }

    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
        center = circleWidth / 2;
        // Clamping keeps arcRadius at least center / 2, e.g. center 90 with width 200 becomes
        // width 90 and radius 45.
        if (roundWidth > center) {
            roundWidth = center;
        }
        // Recomputes arcRadius and arcRect for the new center.
        setRoundWidth(roundWidth);
        sweepGradient = new SweepGradient(this.circleWidth / 2, this.circleWidth / 2, colors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, this.circleWidth / 2, this.circleWidth / 2);
        sweepGradient.setLocalMatrix(matrix);
    }

    public void setColors(int[] colors) {
        if (colors.length < 2) {
            // SweepGradient needs at least two colors.
            throw new IllegalArgumentException("colors length < 2");
        } else {
            this.colors = colors;
            updateGradient();
            invalidate();
        }
    }

    public synchronized void setProgress(float percent) {
        this.progress = percent;
        // postInvalidate, unlike invalidate in the other setters, may be called from a thread
        // other than the UI thread.
        postInvalidate();
    }

    public void setRoundBackgroundColor(int roundBackgroundColor) {
        this.roundBackgroundColor = roundBackgroundColor;
        arcPaint.setColor(roundBackgroundColor);
        invalidate();
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        if (this.roundWidth > center) {
            this.roundWidth = center;
        }
        arcRadius = (int) (center - this.roundWidth / 2);
        arcRect.left = center - arcRadius;
        arcRect.right = center + arcRadius;
        arcRect.bottom = center + arcRadius;
        arcRect.top = center - arcRadius;

        arcPaint.setStrokeWidth(this.roundWidth);
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextSize(float size) {
        this.textSize = size;
        textPaint.setTextSize(textSize);
        invalidate();
    }
}
