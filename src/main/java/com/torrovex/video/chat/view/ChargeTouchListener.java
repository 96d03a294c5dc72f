package com.torrovex.video.chat.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a recharge item (ChargeContentView): the item takes none of its own, so each touch
 * goes on to the item's click handling.
 */
public class ChargeTouchListener implements View.OnTouchListener {
    public final ChargeContentView contentView;

    public ChargeTouchListener(ChargeContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
