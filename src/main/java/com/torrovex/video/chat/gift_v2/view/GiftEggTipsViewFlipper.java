/*
 * Extends AdapterViewFlipper only to guard detaching from the window.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

import com.ralviria.recordlib.service.util.LogHelper;

public class GiftEggTipsViewFlipper extends AdapterViewFlipper {

    public GiftEggTipsViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftEggTipsViewFlipper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            LogHelper.d("GiftEggTipsViewFlipper", "onDetachedFromWindow Exception: " + e.toString());
            // Any exception from the platform's detach is logged and swallowed, and flipping is
            // stopped explicitly because the super call did not complete.
            stopFlipping();
        }
    }
}
