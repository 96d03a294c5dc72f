/*
 * Image view that draws at half opacity while pressed or while keepPressed is set, redrawing
 * whenever either changes.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PressAlphaImageView extends ImageView {
    public boolean keepPressed = false;
    public PressAlphaImageView(Context context) {
        super(context);
    }

    public PressAlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressAlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Made clickable so touches drive the pressed state; this runs only for views inflated
        // from XML.
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        invalidate();
    }

    public void setKeepPressed(boolean keepPressed){
        this.keepPressed = keepPressed;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isPressed() || keepPressed) {
            // Alpha 0x80 is 128 of 255, about 50% opacity, applied to everything the base class
            // draws into the layer.
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 0x80, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
