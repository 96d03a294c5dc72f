/*
 * Draws a horizontal pill-shaped bar in onDraw. A background pill is painted first; when progress
 * is positive, a filled pill in progressColor is painted over it. The filled pill grows from the
 * left edge in proportion to progress. setProgress stores the value and requests a redraw.
 */
package com.app.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.livesdk.R;
import app.resources.ResourceProvider;

public class StickersDownloadProgressBar extends View {

    public Paint paint;
    public RectF rect;
    public final int bgColor;
    public float progress;
    public final int progressColor;

    public StickersDownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickersDownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.bgColor = ResourceProvider.getInstance().getColor(R.color.bg_progress_sticker_download);
        // -1 sets all four ARGB channels to full, so the fill is opaque white.
        this.progressColor = -1;
        this.paint = null;
        this.rect = null;
        // Flag 1 turns on anti-aliasing so the rounded ends draw smoothly.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.FILL);
        this.rect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        // Each end cap is a half circle with a diameter equal to the view height.
        int radius = height / 2;
        this.paint.setColor(this.bgColor);
        // The background is a left half-circle from 90 to 270 degrees, a right half-circle from
        // 270 to 450 degrees, and a rectangle joining their centres.
        this.rect.set(0.0F, 0.0F, (float) height, (float) height);
        canvas.drawArc(this.rect, 90.0F, 180.0F, false, this.paint);
        this.rect.set((float) (width - height), 0.0F, (float) width, (float) height);
        canvas.drawArc(this.rect, 270.0F, 180.0F, false, this.paint);
        this.rect.set((float) radius, 0.0F, (float) (width - radius), (float) height);
        canvas.drawRect(this.rect, this.paint);
        // Nothing is overlaid when progress is zero or negative.
        if (Float.compare(this.progress, 0.0F) > 0) {
            // Progress is scaled over the travel width minus one cap. With width 40, height 4 and
            // progress 0.5, the offset is 18. The right cap then spans 18 to 22 and the bar
            // rectangle spans 2 to 20; a progress of 1 reaches the right edge.
            int progressOffset = (int) (this.progress * (float) (width - height));
            this.paint.setColor(this.progressColor);
            this.rect.set(0.0F, 0.0F, (float) height, (float) height);
            canvas.drawArc(this.rect, 90.0F, 180.0F, false, this.paint);
            this.rect.set((float) progressOffset, 0.0F, (float) (progressOffset + height), (float) height);
            canvas.drawArc(this.rect, 270.0F, 180.0F, false, this.paint);
            this.rect.set((float) radius, 0.0F, (float) (progressOffset + radius), (float) height);
            canvas.drawRect(this.rect, this.paint);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate lets download callbacks update the bar from a non-UI thread.
        this.postInvalidate();
    }
}
