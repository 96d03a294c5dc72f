/*
 * Scroll picker for text items that draws each visible item with a StaticLayout. It scales each
 * item's text size between minTextSize and maxTextSize by how far the item sits from the centre
 * slot. horizontal, getItemSize, getItemWidth and getItemHeight come from ScrollPickerView; this
 * class adds the text drawing plus attributes for sizes, line width and alignment read in the
 * constructor. maxLineWidth stays -1 until onSizeChanged replaces it with the item width.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.app.livesdk.R;

import java.util.List;

import app.callback.DensityUtil;

public class StringScrollPicker extends ScrollPickerView<CharSequence> {

    public TextPaint textPaint;
    /**
     * Defaults of 14 and 20 dp converted to pixels; XML attributes override them.
     */
    public int minTextSize = DensityUtil.dpToPx(14);
    public int maxTextSize = DensityUtil.dpToPx(20);
    /**
     * -1 marks "not set"; onSizeChanged replaces any negative value with the item width.
     */
    public int maxLineWidth = -1;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StringScrollPicker);

            //文字大小
            minTextSize = ta.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_min_text_size, minTextSize);
            maxTextSize = ta.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_text_size, maxTextSize);

            //最大的行宽
            maxLineWidth = ta.getDimensionPixelSize(R.styleable.StringScrollPicker_spv_max_line_width, maxLineWidth);
            //对齐方式 1:居中 2:居左 3:居右
            int alignment = ta.getInt(R.styleable.StringScrollPicker_spv_alignment, 1);
            // 1 is centred (the default), 2 start-aligned, 3 end-aligned; any other value falls
            // back to centred.
            if (alignment == 2) {
                this.alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (alignment == 3) {
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {
                this.alignment = Layout.Alignment.ALIGN_CENTER;
            }
            ta.recycle();
        }
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void drawItem(Canvas canvas, List<CharSequence> datas, int position, int relativePositon, float itemOffset, float offsetX) {
        CharSequence item = datas.get(position);

        float textSize = minTextSize;
        int itemSize = getItemSize();
        // Size grows linearly as an item nears the centre slot. Items at relative positions -1 and
        // 1 grow only for positive and negative offsets respectively; every other position stays
        // at minimum.
        if (relativePositon == -1) {
            if (itemOffset < 0) {
                textSize = minTextSize;
            } else {
                textSize = (maxTextSize - minTextSize) * itemOffset / itemSize + minTextSize;
            }
        } else if (relativePositon == 0) {
            // For the selected item the size is the maximum at offset 0 and the minimum at an
            // offset of one full itemSize: min 42, max 60, itemSize 100, offset 25 give 18 * 75 /
            // 100 + 42 = 55.5 px.
            textSize = (maxTextSize - minTextSize) * (itemSize - Math.abs(itemOffset)) / itemSize + minTextSize;
        } else if (relativePositon == 1) {
            if (itemOffset > 0) {
                textSize = minTextSize;
            } else {
                textSize = (maxTextSize - minTextSize) * -itemOffset / itemSize + minTextSize;
            }
        } else {
            textSize = minTextSize;
        }
        textPaint.setTextSize(textSize);

        // The layout wraps at maxLineWidth with line spacing 1 and 0, font padding included and no
        // ellipsis; a negative width is rejected by StaticLayout, so drawing depends on
        // onSizeChanged having replaced -1.
        StaticLayout staticLayout = new StaticLayout(item, 0, item.length(), textPaint, maxLineWidth, alignment, 1, 0, true, null, 0);
        float layoutWidth = staticLayout.getWidth();
        float x;
        float y;
        // In horizontal mode the text is centred vertically and offsetX feeds x; otherwise it is
        // centred horizontally and offsetX is added to y.
        if (horizontal) {
            x = androidx.constraintlayout.core.widgets.analyzer.a_2.a(getItemWidth(), layoutWidth, 2.0F, offsetX);
            y = (getItemHeight() - staticLayout.getHeight()) / 2;
        } else {
            x = (getItemWidth() - layoutWidth) / 2;
            y = (getItemHeight() - staticLayout.getHeight()) / 2 + offsetX;
        }

        // The colour is reset to white on every item draw, overriding the black set in the
        // constructor.
        textPaint.setColor(Color.WHITE);
        // save and restore keep this item's translation from shifting the items drawn after it.
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();

    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public void setMaxLineWidth(int maxLineWidth) {
        this.maxLineWidth = maxLineWidth;
    }

    public int getMaxLineWidth() {
        return maxLineWidth;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Only a negative width is replaced, so an explicit or earlier value survives later size
        // changes.
        if (maxLineWidth < 0) {
            maxLineWidth = getItemWidth();
        }
    }
}
