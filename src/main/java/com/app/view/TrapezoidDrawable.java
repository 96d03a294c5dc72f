package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;

/**
 * Label background drawn as a trapezoid (straight start edge, slanted end edge) or, with isLines,
 * as a parallelogram whose two side edges are parallel slants, filled with a horizontal gradient
 * of shaderColors. Two of them side by side, the second one with isLines, make the hot label of a
 * video card.
 */
public class TrapezoidDrawable extends View {

    /** Draws the shape with both side edges slanted in parallel. */
    public boolean isLines = false;

    /** Start and end colour of the horizontal gradient; written to directly by callers. */
    public int[] shaderColors = new int[]{0x99000000, 0x99000000};

    public float radius = DensityUtil.dpToPx(3.0F);

    /** Horizontal run of a slanted edge. */
    public int slant = DensityUtil.dpToPx(6.0F);

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public TrapezoidDrawable(Context context) {
        this(context, null);
    }

    public TrapezoidDrawable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrapezoidDrawable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        refreshShape();
    }

    public void setShaderColor(int[] colors) {
        if (colors == null || colors.length < 2) {
            return;
        }
        shaderColors[0] = colors[0];
        shaderColors[1] = colors[1];
        invalidate();
    }

    public void setColors(int startColor, int endColor) {
        setShaderColor(new int[]{startColor, endColor});
    }

    public void setGradientColors(int startColor, int endColor) {
        setColors(startColor, endColor);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        refreshShape();
        invalidate();
    }

    /** Rebuilds the outline for the current size, isLines and radius. */
    public void refreshShape() {
        path.reset();
        int w = getWidth();
        int h = getHeight();
        paint.setPathEffect(radius > 0 ? new CornerPathEffect(radius) : null);
        if (w <= 0 || h <= 0) {
            return;
        }
        int s = Math.min(slant, w / 2);
        if (isLines) {
            path.moveTo(s, 0);
            path.lineTo(w, 0);
            path.lineTo(w - s, h);
            path.lineTo(0, h);
        } else {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w - s, h);
            path.lineTo(0, h);
        }
        path.close();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshShape();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path.isEmpty()) {
            refreshShape();
        }
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, shaderColors[0], shaderColors[1], Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);
    }
}
