/*
 * Image view that shows at full opacity when selected and at 30% opacity otherwise, on top of
 * LowMemImageView's loading.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;

public class AlphaImageView extends LowMemImageView {
    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        // The alpha is set after the base selection update, so it follows every selection change.
        super.setSelected(selected);
        if(selected) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.3f);
        }
    }
}
