/*
 * Draws a progress arc with a swept colour gradient over a FrameLayout. initPaint builds the
 * stroked paint once per construction. onDraw draws an arc that starts at the top, and its length
 * is the public progress field, read as degrees.
 */
package com.torrovex.video.chat.dailytask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.callback.DensityUtil;

public class DailyTaskProgressFrameLayout extends FrameLayout {

    public RectF arcRect = new RectF();
    public Paint progressPaint;

    /**
     * Sweep angle in degrees passed to drawArc: 0 draws nothing, 180 draws a half circle and 360
     * draws the full ring.
     */
    public int progress = 0;

    public DailyTaskProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DailyTaskProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    public final void initPaint(){
        int[] colors = {Color.parseColor("#FB4862"),Color.parseColor("#FDD755"),Color.parseColor("#FB4862")};
        //此 position 范围是 0f-1f, 可以理解为渐变色值发生的位置，它的绘制直接从 起始点开始绘制
        float[] position = {-0.25f,0.25f,0.25f};
        SweepGradient gradient = new SweepGradient(getWidth() / 2,getHeight() / 2, colors, position);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(DensityUtil.dp2px(1f));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setShader(gradient);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The arc bounds are recomputed on each draw from the view's position in its parent,
        // shifted 5dp to the left on both sides.
        arcRect.left = getLeft() - DensityUtil.dp2px(5f);
        arcRect.top = getTop();
        arcRect.right = getRight() - DensityUtil.dp2px(5f);
        arcRect.bottom = getBottom();

        // A start angle of -90 begins the arc at twelve o'clock. With progress at 90, the arc runs
        // clockwise to three o'clock.
        canvas.drawArc(arcRect,-90,progress,false,progressPaint);
        canvas.restore();
    }
}
