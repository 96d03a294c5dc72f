/*
 * Draws a translucent dark overlay over the view and can cut rectangular holes in it so that guide
 * targets show through. Either setGuideShowRect overload replaces the hole list and requests a
 * redraw. onLayout records the measured size, which sets the overlay bounds in onDraw.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GiftCommonGuideGiftView extends View {
    public int viewWidth = 0;
    public int viewHeight = 0;
    public Paint paint = new Paint();
    public Path path = new Path();
    public ArrayList<RectF> guideRects = new ArrayList<>();

    public GiftCommonGuideGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftCommonGuideGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 判断是否需要挖空
        if (guideRects != null && guideRects.size() > 0 ) {
            canvas.drawColor(Color.TRANSPARENT);

            path.reset();
            paint.setAntiAlias(true);
            canvas.clipRect(new RectF(0, 0, viewWidth, viewHeight));
            for (RectF rect : guideRects) {
                path.addRect(rect, Path.Direction.CCW);
            }

            canvas.clipPath(path, Region.Op.DIFFERENCE);
            paint.setColor(Color.parseColor("#70000000"));
            canvas.drawRect(new RectF(0, 0, 2.1474836E9F, 2.1474836E9F), paint);
        } else {
            // With no holes, the whole measured area gets the same translucent fill.
            canvas.save();
            paint.setColor(Color.parseColor("#70000000"));
            canvas.drawRect(new RectF(0, 0, viewWidth, viewHeight), paint);
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw. Both stay 0 until the first layout, so an earlier draw paints
        // nothing.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setGuideShowRect(RectF showRect) {
        // Both overloads replace the list rather than append to it, so only the latest rectangles
        // are cut out.
        guideRects.clear();
        guideRects.add(showRect);
        invalidate();
    }

    public void setGuideShowRect(List<RectF> showRect) {
        guideRects.clear();
        guideRects.addAll(showRect);
        invalidate();
    }
}
