/*
 * A one-shot listener that forwards the next global layout pass of a LiveMarqueeLayout to the
 * layout's own globalLayoutListener, if one is set.
 */
package com.torrovex.video.chat.view;

import android.view.ViewTreeObserver;

public class LiveMarqueeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LiveMarqueeLayout layout;

    public LiveMarqueeLayoutListener(LiveMarqueeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first means later layout passes do not call the forwarded listener
        // again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (layout.globalLayoutListener != null) layout.globalLayoutListener.onGlobalLayout();
    }
}
