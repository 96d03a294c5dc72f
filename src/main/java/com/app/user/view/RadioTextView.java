/*
 * TextView whose background is a GradientDrawable built once in the constructor from the
 * RoundTextView attributes: fill color, corner radius and an optional border.
 */
package com.app.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.live.uicommon.R;

public class RadioTextView extends AppCompatTextView {

    public RadioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The values are read and the TypedArray is recycled before the drawable is built.
        // Defaults are a white fill, no rounding and a black border color.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0);
        if (a == null) {
            return;
        }

        int rtvBorderWidth = a.getDimensionPixelSize(R.styleable.RoundTextView_rtvBorderWidth, 0);
        int rtvBorderColor = a.getColor(R.styleable.RoundTextView_rtvBorderColor, Color.BLACK);
        float rtvRadius = a.getDimension(R.styleable.RoundTextView_rtvRadius, 0);
        int rtvBgColor = a.getColor(R.styleable.RoundTextView_rtvBgColor, Color.WHITE);
        a.recycle();

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(rtvBgColor);
        gd.setCornerRadius(rtvRadius);
        // A zero border width, which is the default, draws no stroke.
        if (rtvBorderWidth > 0) {
            gd.setStroke(rtvBorderWidth, rtvBorderColor);
        }
        setBackground(gd);
    }
}
