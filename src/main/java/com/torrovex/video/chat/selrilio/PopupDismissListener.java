/*
 * Clears the holder's popup reference when the window is dismissed, so later animator callbacks
 * see null and skip dismissing again.
 */
package com.torrovex.video.chat.selrilio;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final GiftAnimator.PopupHolder holder;

    public PopupDismissListener(GiftAnimator.PopupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        holder.popup = null;
    }
}
