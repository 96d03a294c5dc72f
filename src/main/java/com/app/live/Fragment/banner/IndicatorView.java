/*
 * This view draws a row of dots, one per item, and overdraws the dot at currentIndex in the
 * selected colour. Dot i is centred at x = space + radius + i * (2 * radius + space) and y = space
 * + radius. onMeasure sizes the view to fit exactly that row. Changing the count therefore needs
 * both a relayout and a redraw, while changing the position needs only a redraw.
 */
package com.app.live.Fragment.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class IndicatorView extends View {

    public float radius;

    public int normalColor = Color.parseColor("#7FFFFFFF");
    public int selectedColor = Color.parseColor("#FF2BF1FE");

    public Paint normalPaint;
    public Paint selectedPaint;

    public float selectedRadius;

    public int itemCount = 0;
    public int currentIndex;
    public float space;

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        normalPaint.setColor(normalColor);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPaint.setColor(selectedColor);

        // 3dp in pixels for this display; selectedRadius and space start equal to it.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

        selectedRadius = radius;
        space = radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int index = 0; index < itemCount; index++) {
            // Example: with radius 9 and space 9, centres fall at x = 18, 45, 72 and so on, all at
            // y = 18.
            canvas.drawCircle(space + radius + (radius * 2 + space) * index, space + radius, radius, normalPaint);
        }

        // Drawn after the loop so it covers the normal dot; it is drawn even when itemCount is 0.
        canvas.drawCircle(space + radius + (radius * 2 + space) * currentIndex, space + radius, selectedRadius, selectedPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are overridden; for 3 items with radius 9 and space 9 the view becomes
        // 9 + 3 * 27 = 90 wide and (9 + 9) * 2 = 36 tall.
        setMeasuredDimension((int) (space + itemCount * (radius * 2 + space)), (int) ((space + radius) * 2));

    }

    public void setItemCount(int count) {
        itemCount = count;

        requestLayout();
        invalidate();
    }

    public void setPosition(int position) {
        if (itemCount > 0) {
            // Wraps the position into range; for example, position 7 with 3 items selects index 1.
            currentIndex = position % itemCount;

            invalidate();
        }
    }

    public void setRadius(int dpRadius) {
        // The value is used directly as a pixel radius, and no relayout or redraw is requested, so
        // it shows only on the next measure and draw.
        radius = dpRadius;
        selectedRadius = radius;
    }

    public void setSpace(float space) {
        // Like setRadius, this takes effect only when the view is next measured and drawn.
        this.space = space;
    }
}
