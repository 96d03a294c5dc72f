/*
 * Draws a row of evenly spaced labels, each with a vertical tick below it; the label at
 * cursorIndex is drawn larger, in the selected color, with the Min suffix after it. The
 * constructor reads colors and sizes from the RangeSeekBar styleable and caches label widths at
 * both text sizes; onMeasure derives the baseline, tick spacing and content area that onDraw then
 * uses. setCursorIndex only changes which label is highlighted and redraws.
 */
package com.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.livesdk.R;

import app.common.helper.AppHelper;

public class RulerMark extends View {

    public int markColor;
    public int normalTextColor;
    public int selectedTextColor;
    public int normalTextSize;
    public int selectedTextSize;

    /**
     * Gap between the top padding and the text, and between the text baseline and the top of the
     * ticks.
     */
    public int spaceBetween;
    /**
     * Also used as the text size of the Min suffix.
     */
    public int markUnitHeight;
    public int tickSpacing;
    public String minLabel;
    public float minLabelWidth;

    public CharSequence[] markTexts;
    public int cursorIndex;

    public int textHeight, textPadding;
    /**
     * Label widths cached at the normal and selected sizes, index-aligned with markTexts.
     */
    public float[] normalTextWidths;
    public float[] selectedTextWidths;

    public float textBaseline;

    /**
     * Holds the four padding values, not coordinates; contentRect holds the area the labels and
     * ticks span.
     */
    public Rect paddingRect;
    public Rect contentRect;

    public Paint paint;

    public RulerMark(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerMark(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes the colors, sizes and textPadding stay 0.
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            normalTextColor = ta.getColor(R.styleable.RangeSeekBar_textColorNormal, Color.parseColor("#999999"));
            selectedTextColor = ta.getColor(R.styleable.RangeSeekBar_textColorSelected, Color.parseColor("#1D1D26"));
            markColor = ta.getColor(R.styleable.RangeSeekBar_markColor, Color.parseColor("#EFEFEF"));
            normalTextSize = (int) ta.getDimension(R.styleable.RangeSeekBar_markTextSize, AppHelper.getLevelBadge(16));
            // Both sizes read the same attribute, so when it is set they are equal; only the
            // defaults differ.
            selectedTextSize = (int) ta.getDimension(R.styleable.RangeSeekBar_markTextSize, AppHelper.getLevelBadge(20));
            markUnitHeight = (int) ta.getDimension(R.styleable.RangeSeekBar_markUnitHeight, AppHelper.getLevelBadge(12));
            spaceBetween = (int) ta.getDimension(R.styleable.RangeSeekBar_spaceBetween, AppHelper.getLevelBadge(12));
            markTexts = ta.getTextArray(R.styleable.RangeSeekBar_markTextArray);
            textPadding = AppHelper.getLevelBadge(8);
        }

        setWillNotDraw(false);
        setFocusable(false);
        setClickable(false);

        initPaddingRect();
        if (markTexts == null || markTexts.length == 0) {
            markTexts = new String[]{"1", "2", "3", "4", "5"};
        }
        minLabel = "Min";
        cursorIndex = 0;
        // Sized after the fallback above, so both width arrays always match markTexts.
        normalTextWidths = new float[markTexts.length];
        selectedTextWidths = new float[markTexts.length];

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(normalTextSize);
        paint.setStrokeWidth(AppHelper.getLevelBadge(1));

        paint.setTextSize(normalTextSize);
        if (markTexts != null && markTexts.length > 0) {
            int len = markTexts.length;
            for (int i = 0; i < len; i++) {
                normalTextWidths[i] = paint.measureText(markTexts[i].toString());
            }
        }
        paint.setTextSize(markUnitHeight);
        minLabelWidth = paint.measureText(minLabel);

        // The paint is left at the selected size, so the font metrics below describe the larger
        // text.
        paint.setTextSize(selectedTextSize);
        if (markTexts != null && markTexts.length > 0) {
            int len = markTexts.length;
            for (int i = 0; i < len; i++) {
                selectedTextWidths[i] = paint.measureText(markTexts[i].toString());
            }
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, e.g. ascent -18.5 with leading 0 gives ceil(18.5) - 2 = 17.
        textHeight = (int) Math.ceil(fontMetrics.leading - fontMetrics.ascent) - 2;
    }

    public final void initPaddingRect() {
        // Creates the rects on the first call, whichever of the constructor or setPadding runs
        // first.
        if (paddingRect == null) {
            paddingRect = new Rect();
        }
        if (contentRect == null) {
            contentRect = new Rect();
        }
        paddingRect.left = getPaddingLeft();
        paddingRect.top = getPaddingTop();
        paddingRect.right = getPaddingRight();
        paddingRect.bottom = getPaddingBottom();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        initPaddingRect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int textLen = markTexts.length;
        for (int i = 0; i < textLen; i++) {
            float left = contentRect.left + i * tickSpacing;
            // The end ticks are moved inward by the stroke width so they aren't cut off at the
            // content edges.
            if (i == 0) {
                left += paint.getStrokeWidth();
            } else if (i == textLen - 1) {
                left -= paint.getStrokeWidth();
            }
            if (i == cursorIndex) {
                String str = markTexts[i].toString();
                float textWidth = selectedTextWidths[i];
                paint.setTextSize(selectedTextSize);
                paint.setColor(selectedTextColor);
                // Centers label and suffix as one block, e.g. left 100, width 20 and Min width 30
                // give x 75, with Min drawn at 95.
                float x = left - (textWidth + minLabelWidth) / 2f;
                canvas.drawText(str, x, textBaseline, paint);
                paint.setTextSize(markUnitHeight);
                paint.setColor(selectedTextColor);
                canvas.drawText(minLabel, x + textWidth, textBaseline, paint);
            } else {
                String str = markTexts[i].toString();
                float textWidth = normalTextWidths[i];
                paint.setTextSize(normalTextSize);
                paint.setColor(normalTextColor);
                canvas.drawText(str, left - textWidth / 2f, textBaseline, paint);
            }
            // Color and stroke are set for every tick because the label drawing changes the shared
            // paint.
            paint.setColor(markColor);
            paint.setStrokeWidth(AppHelper.getLevelBadge(1));
            canvas.drawLine(left, textBaseline + spaceBetween, left, contentRect.bottom, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bottom padding is not added; e.g. top 0, spaces of 12, textHeight 17 and textPadding 8
        // give 49.
        int targetHeight = paddingRect.top + spaceBetween + textHeight + spaceBetween + textPadding;
        // Only an EXACTLY height from the parent is kept; otherwise the computed height is forced.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY);
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        contentRect.right = width - paddingRect.right;
        contentRect.left = paddingRect.left;

        textBaseline = paddingRect.top + spaceBetween + textHeight;
        contentRect.bottom = (int) (textBaseline + spaceBetween + textPadding);
        // Integer division happens before the +0.5, so the spacing is truncated, e.g. 1003 px over
        // 5 labels gives 250; one label makes the divisor 0 and throws ArithmeticException.
        tickSpacing = (int) (((contentRect.right - contentRect.left) / (markTexts.length - 1)) + 0.5f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCursorIndex(int index) {
        // No range check; an index outside the labels just leaves none highlighted.
        this.cursorIndex = index;
        invalidate();
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

}
