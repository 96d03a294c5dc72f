/*
 * A TextView that reports draw failures instead of letting them propagate. Once a
 * ClickableSpanMovementMethod is attached, it consumes touches only while a span is pressed.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.util.BugReportUtil;

public class BaseTextView extends TextView {
    public ClickableSpanMovementMethod mLinkTouchMovementMethod;

    public BaseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            // Any exception from drawing is caught and reported with code 2014 and the current
            // text.
            e.printStackTrace();
            BugReportUtil.reportBug(2014, 0, getText() + "");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so that the movement method sees the event and updates pressedSpan. Its
        // result is then ignored whenever the method is set, and returning false leaves the event
        // unconsumed.
        boolean isTouch = super.onTouchEvent(event);
        if (mLinkTouchMovementMethod != null) {
            return mLinkTouchMovementMethod.pressedSpan != null;
        }
        return isTouch;
    }

    public void setLinkTouchMovementMethod(ClickableSpanMovementMethod methodCls) {
        mLinkTouchMovementMethod = methodCls;
        setMovementMethod(mLinkTouchMovementMethod);
    }
}
