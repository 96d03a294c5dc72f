/*
 * A TextView subclass that declares a DEFAULT_VALUE constant of 0, a setTime(long) method, a
 * setCountDownListener method and a nested CountDownListener interface; both constructors pass
 * their arguments straight to TextView.
 */
package com.app.game.vidcon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class ActivityCountDownView extends TextView {

    public static final int DEFAULT_VALUE =0;

    public ActivityCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTime(long value) {

    }

    public void setCountDownListener(CountDownListener listener) {
    }

    public interface CountDownListener {
    }
}
