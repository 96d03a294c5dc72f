/*
 * A TextView subclass that records its text width when drawn, as measured width minus horizontal
 * padding, and flags pendingText whenever text is set so onLayout can act on the new text.
 */
package com.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {
    public int measuredWidth;
    public boolean pendingText;

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        this.measuredWidth = getMeasuredWidth();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        getTextSize();
        float bottom = fontMetrics.bottom;
        getGravity();
        getPaddingTop();
        int paddingLeft = getPaddingLeft();
        // E.g. a 500 px wide view with 20 px left and 30 px right padding leaves 450.
        this.measuredWidth -= paddingLeft + getPaddingRight();
        throw null;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.pendingText) {
            this.measuredWidth = getMeasuredWidth();
            getText().toString();
            getPaint();
            throw null;
        }
    }

    /**
     * Only requests a redraw; the align argument is not stored.
     */
    public void setAlign(Align align) {
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Set before super.setText so the next onLayout sees the new text as pending.
        this.pendingText = true;
        super.setText(text, type);
    }

    protected AlignTextView() {
        super(null);
    }

    public enum Align {
        ALIGN_LEFT,
        ALIGN_CENTER,
        ALIGN_RIGHT
    }
}
