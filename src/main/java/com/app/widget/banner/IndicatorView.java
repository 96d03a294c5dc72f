/*
 * Draws a row of circles straight onto the canvas, one per item, then paints the circle at
 * currentIndex again in the selected color. Colors can come from XML attributes. Radius, selected
 * radius and spacing default to 3dp. setItemCount changes the measured size and redraws, while
 * setPosition only redraws.
 */
package com.app.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

public class IndicatorView extends View {

    public int itemCount = 0;
    public int currentIndex;
    public float spacing;
    public float radius;//普通圆形的半径
    public float selectedRadius;//选中圆形的半径
    public int normalColor = Color.parseColor("#7FFFFFFF");
    public int selectedColor = Color.parseColor("#FF2BF1FE");
    public Paint normalPaint;
    public Paint selectedPaint;

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        // A resolved color of 0 counts as unset and keeps the default.
        int normalColor_typed = typedArray.getColor(R.styleable.IndicatorView_normalColor, 0);
        if (normalColor_typed != 0) {
            normalColor = normalColor_typed;
        }
        int selectedColor_typed = typedArray.getColor(R.styleable.IndicatorView_IndicatorColor, 0);
        if (selectedColor_typed != 0) {
            selectedColor = selectedColor_typed;
        }
        typedArray.recycle();
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        normalPaint.setColor(normalColor);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPaint.setColor(selectedColor);

        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, ResourceProvider.getInstance().getDisplayMetrics());
        selectedRadius = radius;
        spacing = radius;
    }

    public void setItemCount(int count) {
        this.itemCount = count;
        requestLayout();
        invalidate();
    }

    /**
     * Wraps into range: with 3 items, position 7 selects index 1. Ignored while itemCount is 0.
     */
    public void setPosition(int position) {
        if (itemCount > 0) {
            this.currentIndex = position % itemCount;
            invalidate();
        }
    }

    /**
     * setSpace and setRadius neither request layout nor invalidate, so they show only at the next
     * measure and draw.
     */
    public void setSpace(float space) {
        this.spacing = space;
    }

    public void setRadius(int radius) {
        this.radius = selectedRadius = radius;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs. With radius 6px, spacing 6px and 3 items, width is
        // (12+6)*3+6 = 60 and height (6+6)*2 = 24.
        float width = (radius * 2 + spacing) * itemCount + spacing;
        float height = (radius + spacing) * 2;
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < itemCount; i++) {
            // For that example the centers are 12, 30 and 48, so the last circle ends at 54 and
            // leaves 6px of spacing.
            float centerX = (radius * 2 + spacing) * i + (radius + spacing);
            float centerY = radius + spacing;
            canvas.drawCircle(centerX, centerY, radius, normalPaint);
        }

        //最后在选中位置上画选中的圆形
        float centerX = (radius * 2 + spacing) * currentIndex + (radius + spacing);
        float centerY = radius + spacing;
        // Drawn last so it covers the normal circle at the same center.
        canvas.drawCircle(centerX, centerY, selectedRadius, selectedPaint);
    }
}
