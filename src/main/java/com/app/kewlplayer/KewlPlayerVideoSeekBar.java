/*
 * A SeekBar subclass that adds no behavior of its own. Touch events go straight to SeekBar, and
 * both constructors pass the XML attributes and style through unchanged.
 */
package com.app.kewlplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class KewlPlayerVideoSeekBar extends SeekBar {
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    public KewlPlayerVideoSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KewlPlayerVideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
