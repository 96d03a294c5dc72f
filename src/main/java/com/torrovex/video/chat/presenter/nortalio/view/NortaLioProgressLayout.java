/*
 * Draws a rounded outline frame and a pill-shaped progress fill behind its children, and places
 * each child against the right edge, centred vertically. The constructor reads text, frame and
 * margin styling from XML attributes. onFinishInflate then adds a TextView built from the text
 * settings. setProgress stores the fill colours and frame colour, then either sets progress at
 * once and invalidates, or starts a one-second linear ValueAnimator whose update listener is bound
 * to this view. dispatchDraw paints the frame, then the fill, then the children, so text always
 * sits on top.
 */
package com.torrovex.video.chat.presenter.nortalio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import app.callback.DensityUtil;

import android.view.animation.LinearInterpolator;

import com.app.livesdk.R;

import app.anim.AnimatorUpdateListener;

public class NortaLioProgressLayout extends ViewGroup {
    public static final int INITIAL_STATE = 0;
    public TextView textView;
    public float textSize;
    public int textColor;
    public float textMargin;
    public float progressMargin;

    /**
     * Fraction of the track to fill, expected in 0..1; dispatchDraw draws no fill when it is 0 or
     * less.
     */
    public float progress;
    public float frameWidth;
    public int frameColor;
    public Paint framePaint = new Paint();
    public Paint progressPaint = new Paint();
    /**
     * Colours for the fill gradient; when null or empty, no shader is set and the fill uses
     * whatever progressPaint already holds.
     */
    public int[] gradientColors;
    public ValueAnimator animator;

    public Context context;

    public NortaLioProgressLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NortaLioProgressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Missing attributes fall back to white text and frame, 12sp text, 10dp text margin, a 1dp
        // frame and a 2dp progress margin.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NortaLioProgressLayout, defStyleAttr, 0);
        textColor = typedArray.getColor(R.styleable.NortaLioProgressLayout_nortaLioTextColor, Color.WHITE);
        textSize = typedArray.getDimension(R.styleable.NortaLioProgressLayout_nortaLioTextSize, DensityUtil.sp2px(12f));
        textMargin = typedArray.getDimension(R.styleable.NortaLioProgressLayout_nortaLioTextMargin, DensityUtil.dp2px(10f));
        frameColor = typedArray.getColor(R.styleable.NortaLioProgressLayout_nortaLioFrameColor, Color.WHITE);
        frameWidth = typedArray.getDimension(R.styleable.NortaLioProgressLayout_nortaLioFrameWidth, DensityUtil.dp2px(1f));
        progressMargin = typedArray.getDimension(R.styleable.NortaLioProgressLayout_nortaLioProgressMargin, DensityUtil.dp2px(2f));
        typedArray.recycle();

        this.context = context;
        framePaint.setAntiAlias(true);
        framePaint.setColor(frameColor);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(frameWidth);

        progressPaint.setAntiAlias(true);
    }

    public void setProgress(@FloatRange(from = 0, to = 1) float from, @FloatRange(from = 0, to = 1) float to,
                            int[] colors, int frameColor, boolean animation) {
        // end() moves a running animation to its final value, so a replaced animation never leaves
        // progress stuck midway.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        gradientColors = colors;
        this.frameColor = frameColor;
        framePaint.setColor(frameColor);
        if (animation) {
            animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new AnimatorUpdateListener(this, 3));
            animator.start();
        } else {
            // Without animation the from value is ignored and the view jumps straight to the
            // target.
            progress = to;
            invalidate();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The frame rect is inset by half the stroke width because the stroke is centred on the
        // path; for a 200px-wide view with a 1px frame it spans 0.5 to 199.5, so the stroke stays
        // inside the bounds.
        RectF rectF = new RectF(frameWidth / 2f, frameWidth / 2f, getMeasuredWidth() - frameWidth / 2f, getMeasuredHeight() - frameWidth / 2f);
        float radiation = rectF.width() / 2;
        canvas.drawRoundRect(rectF, radiation, radiation, framePaint);

        if (progress > 0) {
            // The fill track is inset by frame width plus progressMargin on every side, and right
            // and bottom hold a width and a height that get offset by left below. Example: a
            // 200x40 view, 1px frame, 2px margin gives left 3, width 194 and height 34; at
            // progress 0.5 the fill rect is (3, 3, 100, 37).
            float left = frameWidth + progressMargin; //progressBarPos
            float width = getMeasuredWidth() - frameWidth * 2 - progressMargin * 2; //progressBarPos
            float right = progress * width;
            float bottom = getMeasuredHeight() - frameWidth * 2 - progressMargin * 2; //progressBarPos
            rectF = new RectF(left, left, right + left, bottom + left);
            // The clip is the full track with radius half its height, so the square end of the
            // fill is cut to the pill shape. No save or restore surrounds it, so the children
            // drawn by super.dispatchDraw are clipped to the track too.
            RectF clipRect = new RectF(left, left, width + left, bottom + left);
            Path path = new Path();
            path.addRoundRect(clipRect, clipRect.height() / 2f, clipRect.height() / 2f, Path.Direction.CCW);
            canvas.clipPath(path);
            if (gradientColors != null && gradientColors.length != 0) {
                if (gradientColors.length == 1) {
                    progressPaint.setColor(gradientColors[0]);
                }

                // Stops are spread evenly from 0 in steps of 1/n, with the last at (n-1)/n; for
                // three colours they are 0, 0.333 and 0.667. The gradient spans only the filled
                // width, so it stretches as progress grows.
                float[] ps = new float[gradientColors.length];
                float scale = 1f / gradientColors.length;
                float level = INITIAL_STATE;
                for (int i = 0; i < ps.length; i++) {
                    ps[i] = level;
                    level += scale;
                }

                Shader shader = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.top, gradientColors, ps, Shader.TileMode.REPEAT);
                progressPaint.setShader(shader);
            }
            canvas.drawRect(rectF, progressPaint);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The TextView uses the context stored in the constructor, and setTextSize takes pixels
        // because the attribute was read as a dimension.
        textView = new TextView(context);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(textView);

    }

    @Override
    public void onLayout(boolean b, int i, int i1, int i2, int i3) {
        int count = getChildCount();

        for (int j = 0; j < count; j++) {
            View view = getChildAt(j);
            // Each child is centred vertically and its right edge ends textMargin from the view's
            // right edge. Example: width 200, child 50, margin 10 gives left 140.
            int top = (getMeasuredHeight() - view.getMeasuredHeight()) / 2;
            int left = (int) (getMeasuredWidth() - view.getMeasuredWidth() - textMargin);
            view.layout(left, top, left  + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used whatever the mode, so wrap_content still takes the full available
        // size. Children get at most the width minus textMargin on both sides; a 200px width with
        // a 10px margin leaves them 180px.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width1 = (int) (width - textMargin * 2);
        int height1 = height;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.measure(MeasureSpec.makeMeasureSpec(width1, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height1, MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(width, height);
    }

}
