package com.app.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the video preview. Full screen, the preview is laid out as any FrameLayout child; otherwise
 * its first child keeps the bounds given in childLeft/childTop/childRight/childBottom (the
 * letterbox of a landscape video) on every layout pass.
 */
public class FullScreenLayout extends FrameLayout {

    public int childLeft;
    public int childTop;
    public int childRight;
    public int childBottom;

    public boolean fullScreen = true;

    public FullScreenLayout(Context context) {
        super(context);
    }

    public FullScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!fullScreen && getChildCount() > 0) {
            getChildAt(0).layout(childLeft, childTop, childRight, childBottom);
        }
    }
}
