/*
 * Root layout that posts each change in its height as a KeyboardChangeEvent on the default
 * EventBus.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

public class DetailRootLayout extends RelativeLayout {
    public DetailRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout, when the old size is zero, and any zero-size pass.
        if(w != 0 && h != 0 && oldw != 0 && oldh != 0) {
            // For example, a height change from 1800 to 1200 posts -600, and a change in width
            // only posts 0.
            int change = h - oldh;
            EventBus.getDefault().post(new KeyboardChangeEvent(change));
        }
    }
}
