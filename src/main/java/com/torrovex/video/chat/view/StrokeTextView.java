/*
 * Text view that draws an outline behind its text. The constructor reads the border color and size
 * from XML and builds a stroke paint that copies the text paint's size, typeface, flags and alpha.
 * onDraw paints the stroked text first and the normal fill on top, and onMeasure widens the view
 * so the stroke fits.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torrovex.video.chat.R;

public class StrokeTextView extends TextView {
    public int borderColor;

    public float borderSize;

    public TextPaint strokePaint;

    public boolean strokeEnabled = true;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.StrokeTextView);
        int color = arr.getColor(R.styleable.StrokeTextView_borderColor,
                0xFFFFFF);
        float size = arr.getDimension(R.styleable.StrokeTextView_borderSize,
                0.0f);
        borderColor = color;
        borderSize = size;
        // These values are copied once here, so later changes to the view's text size or typeface
        // do not reach the stroke paint.
        strokePaint = new TextPaint();
        TextPaint paint = getPaint();

        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setTypeface(paint.getTypeface());
        strokePaint.setFlags(paint.getFlags());
        strokePaint.setAlpha(paint.getAlpha());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderSize);
    }

    /**
     * The new color takes effect on the next draw, because onDraw reapplies it; this setter does
     * not request a redraw.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (strokeEnabled && strokePaint != null) {
            strokePaint.setColor(borderColor);
            String text = getText().toString();
            // X centres the stroke text, shifted by the padding difference; for example, width
            // 200, text 100, start padding 10 and end padding 30 give (200 - 100 - 20) / 2 = 40.
            canvas.drawText(
                    text,
                    (getWidth() - strokePaint.measureText(text) -(getPaddingEnd() - getPaddingStart()))/2,
                    getBaseline(), strokePaint);
            // The fill is drawn after the stroke, so it covers the inner half of the outline.
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (strokePaint != null) {
            String text = getText().toString();
            float textWid = strokePaint.measureText(text) + getPaddingLeft()
                    + getPaddingRight();
            // The stroke adds borderSize on each side; for example, text 80 plus 8 + 8 padding and
            // border 2 measures 100, and the larger of this and the normal width wins.
            textWid =textWid + borderSize * 2;
            setMeasuredDimension(Math.max((int)textWid, getMeasuredWidth()), getMeasuredHeight());
        }
    }
}
