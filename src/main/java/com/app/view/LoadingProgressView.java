/*
 * Draws a circular loading indicator: a filled background disc, a ring in a default color, a
 * progress arc painted with a sweep gradient and, optionally, the percentage in the middle.
 * Colors, text size and ring width come from the LoadingProgressView attributes, with resource
 * colors as defaults. setProgress clamps the value and invalidates, and onDraw turns progress and
 * max into the arc angle and the percentage text.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;
import app.resources.ResourceProvider;

import com.app.livesdk.R;

public class LoadingProgressView extends View {
    public Paint bgPaint;
    public Paint progressPaint;

    /**
     * setProgress keeps progress within 0 to max, and max is the value that fills the whole
     * circle.
     */
    public int progress = 0;
    public int max = 100;

    public boolean showText = true;
    public float textSize;
    public Paint textPaint;
    public Context context;

    public int[] gradientColors;
    public RectF arcRect;
    public Paint arcPaint;
    public SweepGradient sweepGradient;

    /**
     * viewWidth and viewHeight start at 50dp, the size used when measuring wrap_content; onLayout
     * replaces them with the measured size.
     */
    public float viewWidth;
    public float circleWidth;
    public float viewHeight;

    public LoadingProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView);

        int textColor = a.getColor(R.styleable.LoadingProgressView_text_color, Color.WHITE);
        textSize = a.getDimension(R.styleable.LoadingProgressView_text_size, DensityUtil.dpToPx(12F));
        int circleColorStart = a.getColor(R.styleable.LoadingProgressView_circle_color_start,
                ResourceProvider.getProvider().getColor(R.color.progress_view_circle_start_color));
        int circleColorEnd = a.getColor(R.styleable.LoadingProgressView_circle_color_end,
                ResourceProvider.getProvider().getColor(R.color.progress_view_circle_end_color));
        int bgColor = a.getColor(R.styleable.LoadingProgressView_bg_color,
                ResourceProvider.getProvider().getColor(R.color.progress_view_bg_color));
        circleWidth = a.getDimension(R.styleable.LoadingProgressView_circleWidth, DensityUtil.dpToPx(2F));

        int circleColorDefault = a.getColor(R.styleable.LoadingProgressView_circle_color_default,
                ResourceProvider.getProvider().getColor(R.color.progress_view_circle_default_color));

        a.recycle();

        viewWidth = DensityUtil.dpToPx(50F);
        viewHeight = DensityUtil.dpToPx(50F);

        // Listing end, start, end makes both ends of the sweep the same color, so there is no jump
        // where the gradient wraps around.
        gradientColors = new int[]{
                circleColorEnd,
                circleColorStart,
                circleColorEnd,
        };

        arcRect = new RectF();

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(circleWidth);
        progressPaint.setColor(circleColorDefault);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        arcPaint = new Paint();
        arcPaint.reset();
        arcPaint.clearShadowLayer();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(circleWidth);

        // The gradient is centred on the 50dp default size, and the -90 degree rotation moves its
        // start from the right to the top, where the arc also begins.
        sweepGradient = new SweepGradient(viewWidth / 2, viewHeight / 2, gradientColors, null);
        Matrix gradientMatrix = new Matrix();
        gradientMatrix.setRotate(-90, viewWidth / 2, viewHeight / 2);
        sweepGradient.setLocalMatrix(gradientMatrix);
        arcPaint.setShader(sweepGradient);

        // The rect is inset by the stroke width so the arc's stroke stays inside the 50dp square;
        // like the gradient, it is set here and not recomputed on layout.
        arcRect.set(circleWidth, circleWidth, viewWidth - circleWidth, viewHeight - circleWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The arc sweeps progress*360/max degrees clockwise from the top using integer arithmetic,
        // so 25 of 100 gives 90 degrees and 1 of 7 gives 51.
        super.onDraw(canvas);
        // 绘制背景圆形
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, bgPaint);
        // 绘制圆环
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - circleWidth, progressPaint);
        // 绘制圆弧
        canvas.drawArc(arcRect, -90, progress * 360 / max, false, arcPaint);

        if (showText) {
            // The percentage is truncated, so 2 of 3 shows 66%.
            String str = Integer.toString(progress * 100 / max) + "%";
            float lenTxt = textPaint.measureText(str);
            // The x offset depends on text length: "5%" is shifted left by a third of its width,
            // "50%" by its width over 2.5, and "100%" by half its width, which centres it exactly.
            // The baseline sits a third of the text size below the middle.
            if (str.length() == 2) {
                canvas.drawText(str, viewWidth / 2 - lenTxt / 3, viewHeight / 2 + textSize / 3, textPaint);
            } else if (str.length() == 3) {
                canvas.drawText(str, viewWidth / 2 - lenTxt / 2.5f, viewHeight / 2 + textSize / 3, textPaint);

            } else {
                canvas.drawText(str, viewWidth / 2 - lenTxt / 2, viewHeight / 2 + textSize / 3, textPaint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The measured size replaces the defaults, so the circles and text in onDraw follow the
        // real view size.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST on either axis, as with wrap_content, makes the view take viewWidth and
        // viewHeight, which are 50dp before the first layout; otherwise it takes the exact sizes
        // given.
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension((int) viewWidth, (int) viewHeight);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * Neither clamps progress again nor redraws, so set max before progress to have setProgress
     * clamp against the new limit.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so -5 becomes 0 and 150 with max 100 becomes 100, and
        // invalidate then schedules the redraw.
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }

        this.progress = progress;
        invalidate();
    }
}
