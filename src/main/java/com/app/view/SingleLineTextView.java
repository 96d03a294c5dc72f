/*
 * TextView subclass that skips TextView's own text drawing and paints a single string, read from
 * its textSContent attribute, with a private Paint. The constructor reads size, colour and shadow
 * attributes and measures the string once. onMeasure uses that measurement for any dimension that
 * is not EXACTLY. onDraw lowers the paint's text size step by step until the string fits the
 * view's width, then draws it centred both ways.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.livesdk.R;

import app.pay.CommonUtils2;

/**
 * @title: 单行文本,限定文本的长度小于控件的宽度
 */
public class SingleLineTextView extends TextView {


    /**
     * Working size in pixels; onDraw lowers it permanently while fitting, so it never grows back
     * on a wider layout.
     */
    public int textSize;
    public int textColor;
    public int shadowColor;
    public int shadowDx;
    public int shadowDy;
    public float shadowRadius;
    public Paint paint;
    public String text;
    /**
     * Width of text at the paint's current size; updated by onDraw as the size shrinks.
     */
    public float textWidth;
    public float textHeight;

    public SingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleLineTextView, defStyle, 0);
        this.text = typedArray.getString(R.styleable.SingleLineTextView_textSContent);
        this.textSize = typedArray.getDimensionPixelSize(R.styleable.SingleLineTextView_textSSize, ((int) CommonUtils2.dimensionToPixels(2, 16f)));
        // -16777216 is 0xFF000000, opaque black as an ARGB int.
        this.textColor = typedArray.getColor(R.styleable.SingleLineTextView_textSColor, -16777216);
        this.shadowColor = typedArray.getColor(R.styleable.SingleLineTextView_shadowSColor, 0);
        this.shadowDx = typedArray.getInteger(R.styleable.SingleLineTextView_shadowSDx, 0);
        this.shadowDy = typedArray.getInteger(R.styleable.SingleLineTextView_shadowSDy, 0);
        this.shadowRadius = typedArray.getFloat(R.styleable.SingleLineTextView_shadowSRadius, 0f);
        typedArray.recycle();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(this.textSize);
        this.paint.setColor(this.textColor);
        // With the default radius 0 the shadow layer is removed, so the shadow attributes only
        // take effect when a radius is given.
        this.paint.setShadowLayer(this.shadowRadius, ((float) this.shadowDx), ((float) this.shadowDy), this.shadowColor);
        this.textWidth = this.paint.measureText(this.text);
        // Line height from the font metrics; ascent is negative, so the difference is the full
        // height.
        this.textHeight = this.paint.descent() - this.paint.ascent();
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each pass sets the paint to the current textSize and then lowers the field by one, so
        // the paint lags one step behind: textSize 40 is applied, then the field becomes 39. The
        // loop ends once the measured width is at most the view width.
        while (this.textWidth > (float) this.getWidth()) {
            this.paint.setTextSize((float) this.textSize--);
            this.textWidth = this.paint.measureText(this.text);
        }
        // x centres the measured width; y subtracts descent + ascent to centre the glyph box on
        // the baseline, e.g. height 100, ascent -30, descent 8 gives (100 + 22) / 2 = 61.
        canvas.drawText(this.text, ((float) this.getWidth() - this.textWidth) / 2f, (((float) this.getHeight()) - (this.paint.descent() + this.paint.ascent())) / 2f, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mode is the width's mode and widthMode is the height's, despite the name.
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For AT_MOST or UNSPECIFIED the measured text width is rounded (+0.5) and padding added,
        // ignoring the given limit; EXACTLY keeps the given size.
        int textWidth = mode != MeasureSpec.EXACTLY ? ((int) ((this.textWidth) + 0.5)) + this.getPaddingStart() + this.getPaddingEnd() : width;
        int textHeight = widthMode != MeasureSpec.EXACTLY ? ((int) ((this.textHeight) + 0.5)) + this.getPaddingTop() + this.getPaddingBottom() : height;
        this.setMeasuredDimension(textWidth, textHeight);
    }

    public void setSingleTextColor(int textColor) {
        this.textColor = textColor;
        this.paint.setColor(this.textColor);
        // A colour change does not alter size, so redrawing is enough and no relayout is
        // requested.
        this.invalidate();
    }
}
