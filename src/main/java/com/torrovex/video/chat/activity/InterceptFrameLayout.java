/*
 * Frame layout that consumes every touch reaching its own onTouchEvent, so views behind it do not
 * react. When the close_can_touch attribute is true, touches in a 40dp square ending at closeEdge
 * along the top return false instead, letting the touch reach what lies underneath.
 */
package com.torrovex.video.chat.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import app.callback.DensityUtil;

public class InterceptFrameLayout extends FrameLayout {
    public boolean closeTouchable = false;//close是否可点击

    /**
     * Screen width in pixels, compared with view-local x. At 1080px wide and 3x density the square
     * spans x 960 to 1080 and y 0 to 120.
     */
    public int closeEdge = DensityUtil.getScreenWidth();

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DensityUtil.getScreenHeight();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.interceptView);
            closeTouchable = ta.getBoolean(R.styleable.interceptView_close_can_touch, false);
        }
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil.getScreenHeight();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.interceptView);
            closeTouchable = ta.getBoolean(R.styleable.interceptView_close_can_touch, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (closeTouchable) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // touches in the 40dp square at the top-right edge are passed through
            if (x >= closeEdge - DensityUtil.dp2px(40.0f) && x <= closeEdge && y >= 0 && y <= DensityUtil.dp2px(40.0f)) {
                return false;
            }
        }
        return true;
    }

}
