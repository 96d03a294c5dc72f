/*
 * Draws a single circle twice at (centerX, centerY): first a fill in the tab text colour, then a
 * 1dp white stroke over it. radius starts at 0, so nothing shows until setRii sets a size, which
 * also redraws. The centre is computed in onSizeChanged from half the view size plus the radius at
 * that moment; setRii does not recompute it.
 */
package com.torrovex.video.chat.pet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;
import app.resources.ResourceProvider;

import com.app.livesdk.R;

public class PetGuideCircle extends View {

    public Paint fillPaint, strokePaint;

    public float centerX, centerY;

    public float radius = DensityUtil.dpToPx(0);

    public PetGuideCircle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetGuideCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr, 0);
        //填充的那一层画笔
        fillPaint = new Paint();
        fillPaint.setColor(ResourceProvider.getInstance().getColor(R.color.home_tab_textcolor_normal));
        fillPaint.setAntiAlias(true);
        //白色的那一层画笔
        strokePaint = androidx.constraintlayout.core.widgets.analyzer.a_2.b(fillPaint, Paint.Style.FILL);
        // The stroke paint then gets its own colour, anti-aliasing, stroke style and width, so it
        // differs from the fill.
        strokePaint.setColor(ResourceProvider.getInstance().getColor(R.color.detail_white));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dpToPx(1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke is drawn after the fill so the white ring stays on top.
        super.onDraw(canvas);

        //先画填充层
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        //再画白色
        canvas.drawCircle(centerX, centerY, radius, strokePaint);
    }

    public void setRii(float rii) {
        this.radius = rii;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A radius set later through setRii does not move this centre.
        centerX = getWidth()/2 + radius;
        centerY = getHeight()/2 + radius;
    }
}
