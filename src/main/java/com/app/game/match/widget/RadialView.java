/*
 * Draws nine wedge-shaped slices spaced around the upper half of the view's oval. They are filled
 * with a radial gradient that fades the chosen colour to transparent toward the edge. The Paint
 * and its gradient are built on the first onDraw and then reused, so the gradient keeps the size
 * and colour it had at that first draw.
 */
package com.app.game.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RadialView extends View {
    /**
     * Only the first entry is read here, as the starting colour.
     */
    public static final int[] DEFAULT_COLORS = {0xffffffff, 0xfffff07f};
    public int color = DEFAULT_COLORS[0];
    public Paint paint;

    public RadialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(color);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Each mask keeps the RGB bits and replaces the alpha byte, so the stops step from
            // full colour to fainter copies and end fully transparent.
            int[] colors = new int[]{
                    color,
                    color & 0x75ffffff,
                    color & 0x0affffff,
                    0
            };
            // Centred, with radius half the height; CLAMP carries the last, transparent stop
            // beyond that radius.
            Shader mRadialGradient = new RadialGradient(
                    getWidth() / 2,
                    getHeight() / 2,
                    getHeight() / 2,
                    colors,
                    null,
                    Shader.TileMode.CLAMP);
            paint.setShader(mRadialGradient);
        }
        RectF rectF = new RectF(canvas.getClipBounds());
        // Slots are 22.5 degrees apart and each wedge spans 13.5, leaving 9-degree gaps. Nine
        // wedges from 174.375 reach 354.375 + 13.5 = 367.875, so they cover the top half.
        float degree = 360 / 16f;
        for (int i = 0; i < 9; i++) {
            canvas.drawArc(rectF,
                    174.375f + i * degree,
                    13.500001f,
                    true, paint);
        }
    }

    public RadialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect only if called before the first onDraw, because the paint built there is kept
     * and not rebuilt.
     */
    public void setRadialColor(int color) {
        this.color = color;
    }
}
