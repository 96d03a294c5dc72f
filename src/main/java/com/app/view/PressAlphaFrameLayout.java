/*
 * Wraps its onDraw in a half-opacity layer while pressed, makes itself clickable after inflation
 * so it can enter the pressed state, and redraws on every press change.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PressAlphaFrameLayout extends FrameLayout {

    public PressAlphaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressAlphaFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (isPressed()) {
            // 128 of 255 alpha; the layer is composited onto the canvas at restore.
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(),
                    128, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Without invalidate, the alpha change would not show until something else caused a
        // redraw.
        invalidate();
    }
}
