/*
 * A ConstraintLayout that lets one listener observe every touch event reaching it before the
 * normal dispatch to its children; the report dialog installs one on its root to hide the
 * keyboard.
 */
package com.app.user.dialog.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ReportConstraintLayout extends ConstraintLayout {

    public OnDispatchTouchEventListener listener;

    public interface OnDispatchTouchEventListener {
        void dispatchTouchEvent(MotionEvent ev);
    }

    public ReportConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener only observes and cannot consume the event; the result is always the normal
     * dispatch result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEvent(OnDispatchTouchEventListener listener) {
        this.listener = listener;
    }
}
