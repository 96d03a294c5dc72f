/*
 * Draws a semi-transparent dark mask over the lower part of the view that shrinks as upload
 * progress grows. setProgress takes a 0 to 100 value, stores it as a fraction and invalidates;
 * onDraw then fills from height times that fraction to the bottom, so 0 covers the whole view and
 * 100 covers nothing.
 */
package com.app.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class UploadProgressView extends View {

    public static final int MASK_COLOR = Color.parseColor("#4D000000");
    public Paint paint;
    public RectF rect;
    public float progress;

    public UploadProgressView(Context context,
                              @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadProgressView(Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        rect = new RectF(0,0,0,0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            // E.g. height 200 and progress 0.25 give a mask from y 50 to 200.
            float top = height * progress;
            rect.set(0,top,width,height);
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                          int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Outside EXACTLY mode the view takes the larger of the spec size and its suggested
        // minimum, so under AT_MOST it fills the offered space.
        int expectWidth = Math.max(getSuggestedMinimumWidth(),
                widthSize);
        int expectHeight = Math.max(getSuggestedMinimumHeight(),
                heightSize);

        setMeasuredDimension((MeasureSpec.EXACTLY == widthMode) ? widthSize : expectWidth,
                (MeasureSpec.EXACTLY == heightMode) ? heightSize : expectHeight);
    }

    public void setProgress(float progress) {
        // Out-of-range values are ignored rather than clamped.
        if (progress < 0 || progress > 100) {
            return;
        }
        // The parameter is reused to hold the fraction, e.g. 40 becomes 0.4.
        progress = (1.0f * progress) / 100;
        // An equal fraction skips invalidate, avoiding a redundant redraw.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        invalidate();
    }
}
