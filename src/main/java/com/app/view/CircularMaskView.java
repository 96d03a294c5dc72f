/*
 * Overlay that paints white everywhere outside a rounded rectangle of corner radius radius
 * covering the whole view, so content behind it shows with white-masked corners. It does not
 * consume touches.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircularMaskView extends View {
    public Paint paint = new Paint();
    public Path clipPath = new Path();
    public RectF horizontalRect = new RectF();
    public RectF verticalRect = new RectF();
    public int radius = 0;


    public CircularMaskView(Context context) {
        super(context);
    }

    public CircularMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setTextSize(30);
        horizontalRect.left = radius;
        horizontalRect.top = 0;
        horizontalRect.right = canvas.getWidth() - radius;
        horizontalRect.bottom = canvas.getHeight();

        verticalRect.left = 0;
        verticalRect.top = radius;
        verticalRect.right = canvas.getWidth();
        verticalRect.bottom = canvas.getHeight() - radius;

        // The four corner circles plus one rectangle inset horizontally and one inset vertically
        // join into a rounded rectangle. For example, radius 20 on a 200 x 100 canvas gives rects
        // (20, 0, 180, 100) and (0, 20, 200, 80), with circles centred at (20, 20), (180, 20),
        // (20, 80) and (180, 80).
        clipPath.reset();
        clipPath.addCircle(radius, radius, radius, Path.Direction.CCW);
        clipPath.addCircle(canvas.getWidth() - radius, radius, radius, Path.Direction.CCW);
        clipPath.addCircle(radius, canvas.getHeight() - radius, radius, Path.Direction.CCW);
        clipPath.addCircle(canvas.getWidth() - radius, canvas.getHeight() - radius, radius, Path.Direction.CCW);
        clipPath.addRect(horizontalRect, Path.Direction.CCW);
        clipPath.addRect(verticalRect, Path.Direction.CCW);
        // DIFFERENCE removes the rounded rectangle from the clip, so drawColor fills only the
        // corner areas outside it.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.WHITE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reporting every event as unhandled keeps this view from consuming touches.
        return false;
    }

    public void setRadius(int radius) {
        // No redraw is requested here; the new radius shows on the next draw.
        this.radius = radius;
    }
}
