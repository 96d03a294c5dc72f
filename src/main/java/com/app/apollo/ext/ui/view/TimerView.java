/*
 * Draws a ring-shaped progress arc with a round-capped stroke whose color and width come from
 * attributes. setProgress stores clamped values and invalidates. onMeasure refits the arc's bounds
 * to the view size, and onDraw sweeps clockwise from the top in proportion to currentTime over
 * maxTime.
 */
package com.app.apollo.ext.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.apollo.ext.R;
import com.app.apollo.ext.ui.utils.Utils;

/**
 * 圆形进度条，从顶部开始按 currentTime / maxTime 绘制圆弧
 */
public class TimerView extends View {

    private long maxTime;
    private long currentTime;
    private RectF rect = new RectF();
    private Paint paint;
    private float timerWidth;

    public TimerView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimerView, defStyleAttr, defStyleRes);
        int color = typedArray.getColor(R.styleable.TimerView_timer_color, Color.parseColor("#FFCF64"));
        timerWidth = typedArray.getDimension(R.styleable.TimerView_timer_width, Utils.dp2pxForInt(context, 2.0F));
        typedArray.recycle();
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(timerWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // maxTime stays 0 until the first valid setProgress, so nothing is drawn before then and
        // the division below never sees zero.
        if (maxTime == 0) return;

        // Example: currentTime 15 of maxTime 60 gives 0.25 * 360 = 90 degrees; the start angle 270
        // is the top in Canvas angles.
        float sweepAngle = (float) currentTime / maxTime * 360f;
        canvas.drawArc(rect, 270, sweepAngle, false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Inset by half the stroke width so the stroke stays inside the view: width 100 and stroke
        // 4 give left 2 and right 98.
        rect.set(timerWidth / 2, timerWidth / 2, getMeasuredWidth() - timerWidth / 2, getMeasuredHeight() - timerWidth / 2);
    }

    public void setProgress(long maxTime, long currentTime) {
        // A non-positive maxTime is ignored, leaving the previous progress on screen; currentTime
        // is then clamped to 0..maxTime, so 90 of 60 draws a full circle.
        if (maxTime <= 0) return;
        if (currentTime > maxTime) currentTime = maxTime;
        if (currentTime < 0) currentTime = 0;
        this.maxTime = maxTime;
        this.currentTime = currentTime;
        invalidate();
    }

    public TimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }
}
