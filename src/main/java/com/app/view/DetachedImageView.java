/*
 * Image view that resets itself to VISIBLE whenever it leaves a window, so it shows on its next
 * attach even if it was hidden before.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DetachedImageView extends ImageView {
    public DetachedImageView(Context context) {
        this(context, null);
    }

    public DetachedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetachedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Applies whatever the earlier state was, INVISIBLE or GONE.
        setVisibility(VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
