/*
 * Paints a pill-shaped rounded rectangle filled with one solid color or a left-to-right gradient.
 * The drawable keeps its own RectF, which the constructor's size sets and setBounds(Rect)
 * replaces. updateGradient rebuilds the paint's fill from that rectangle, so the gradient always
 * spans the current width.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class RoundedGradientDrawable extends Drawable {

    public Paint paint = new Paint();
    public RectF bounds = new RectF();
    public int[] colors;

    public RoundedGradientDrawable(List<Integer> colorList, int width, int height) {
        // A null list leaves colors null, so updateGradient sets no fill and the paint keeps its
        // defaults.
        if (colorList != null) {
            colors = new int[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {
                colors[i] = colorList.get(i);
            }
        }
        paint.setAntiAlias(true);
        bounds.set(0, 0, width, height);
        updateGradient(bounds);
    }

    public final void updateGradient(RectF bounds) {
        if (colors == null || colors.length == 0) {
            return;
        }
        if (colors.length == 1) {
            paint.setColor(colors[0]);
            return;
        }
        // Both points share one y, so the colors run horizontally from the left edge to the right
        // edge, spaced evenly because positions is null.
        LinearGradient gradient = new LinearGradient(bounds.left, bounds.top + bounds.width() / 2, bounds.right,
                bounds.top + bounds.width() / 2, colors, null,
                Shader.TileMode.REPEAT);
        paint.setShader(gradient);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The radius is half the larger side, so a 200 by 60 rectangle gets radius 100.
        float corner = Math.max(bounds.width() / 2, bounds.height() / 2);
        canvas.drawRoundRect(bounds, corner, corner, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        this.bounds.set(bounds);
        updateGradient(this.bounds);
    }
}
