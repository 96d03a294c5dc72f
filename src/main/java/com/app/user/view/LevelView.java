/*
 * Horizontal progress bar: a rounded background fills the whole view, and a rounded gradient bar
 * covers the fraction passed to setProgress. Colors and corner radius come from LevelView
 * attributes with built-in defaults. Each accepted progress change triggers a redraw through
 * onDraw.
 */
package com.app.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.callback.DensityUtil;

import com.app.livesdk.R;

public class LevelView extends View {
    public int backgroundColor;
    public int startColor;
    public int endColor;
    public float cornerRadius;

    /**
     * Fraction from 0 to 1; it starts at 0, so only the background shows until setProgress is
     * called.
     */
    public float progress;
    public Paint paint;
    public RectF rect;

    public LevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The array is recycled right after the four reads, so later code uses only the copied
        // fields.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelView);

        backgroundColor = a.getColor(R.styleable.LevelView_backgroundColor, 0x4D000000);
        startColor = a.getColor(R.styleable.LevelView_foregroundStartColor, 0xFF1AE5FF);
        endColor = a.getColor(R.styleable.LevelView_foregroundEndColor, 0xFF30C4FF);
        cornerRadius = a.getDimension(R.styleable.LevelView_corners, DensityUtil.dimenFromDp(context,3.0f));

        a.recycle();


        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        if (w > 0 && h > 0) {
            // reset drops the previous frame's gradient shader, so the background is drawn in
            // plain backgroundColor.
            paint.reset();
            int preColor = paint.getColor();

            paint.setColor(backgroundColor);
            rect.set(0f, 0f, w, h);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

            paint.setColor(preColor);
            // Example: width 200 and progress 0.25 give a 50-pixel bar; the gradient spans only
            // that width, so the full start-to-end color range shows at every progress.
            float currentWidth = w * progress;
            paint.setShader(new LinearGradient(0f,0f, currentWidth, h, startColor, endColor, Shader.TileMode.CLAMP));

            rect.set(0f, 0f, currentWidth, h);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);


        }
    }

    /**
     * Outside EXACTLY mode the view takes the larger of the offered size and its minimum, so under
     * wrap_content it fills the allowed space; e.g. AT_MOST 300 with minimum 0 yields 300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = Math.max(getSuggestedMinimumWidth(), widthSize);
        int height = Math.max(getSuggestedMinimumHeight(), heightSize);

        setMeasuredDimension(
                (MeasureSpec.EXACTLY == widthMode) ? widthSize : width,
                (MeasureSpec.EXACTLY == heightMode) ? heightSize : height);

    }

    public void setProgress(float progress){
        // Accepts only 0 to 1 inclusive, with no clamping; Float.compare also rejects NaN and
        // -0.0, and an unchanged value skips the invalidate.
        if(Float.compare(progress, 0.0f) >= 0
                && Float.compare(progress, 1.0f) <= 0
                && Float.compare(this.progress, progress) != 0) {

            this.progress = progress;
            invalidate();
        }
    }
}
