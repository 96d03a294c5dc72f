/*
 * Draws a horizontal bar as two rounded rectangles: a full-width track and a white fill whose
 * width is progress times the view width. setProgress clamps its input and asks for a redraw.
 */
package com.torrovex.video.chat.presenter.wishlist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class WishProgressView extends View {
    public RectF backgroundRect;
    public RectF progressRect;

    public Paint backgroundPaint;
    public Paint progressPaint;

    public float progress;

    public WishProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WishProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        backgroundRect = new RectF();
        progressRect = new RectF();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#19FFFFFF"));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        // Clamped to the range 0 to 1, so 1.4 becomes 1 and -0.2 becomes 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 1) {
            progress = 1;
        }
        this.progress = progress;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // E.g. progress 0.3 on a 200 px wide bar fills 60 px.
        float progressWidth = progress * getWidth();

        backgroundRect.set(0, 0, getWidth(), getHeight());
        progressRect.set(0, 0, progressWidth, getHeight());

        // Half the height makes both ends fully round; the division is on ints, so a height of 9
        // gives a radius of 4.
        float radius = getMeasuredHeight() / 2;

        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
    }
}
