package com.app.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A level bar that shows progress as a percentage; callers give it fractional percents.
 */
public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    /** Shows the given percent (0 to 100), rounded to the nearest whole step. */
    public void setProgress(float percent) {
        float clamped = Math.max(0f, Math.min(100f, percent));
        setProgress(Math.round(clamped * getMax() / 100f));
    }
}
