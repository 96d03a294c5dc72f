/*
 * Click handler for the guide popup's body: with a listener set, it opens the settings screen
 * through the shared navigator, using the floating container's context, and logs event 2103 before
 * closing the popup through the listener.
 */
package com.app.live.view.floating;

import android.view.View;

import app.config3.SharedHolder;
import app.jsbridge.AppNavigator;
import app.letter.chat.StatsReporter;

import com.app.live.view.floating.FloatViewHolder;

class FloatWindowGuidePopWindow$2 implements View.OnClickListener {
    public final FloatWindowGuidePopWindow popupWindow;

    public FloatWindowGuidePopWindow$2(FloatWindowGuidePopWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        if (this.popupWindow.listener != null) {
            // Settings and the stat are skipped if the container reference, its view or its
            // context is missing, but the popup still closes.
            if (!(FloatViewHolder.containerRef == null || FloatViewHolder.containerRef.get() == null || FloatViewHolder.containerRef.get().getContext() == null)) {
                ((AppNavigator) SharedHolder.getInstance().store).openSettings(FloatViewHolder.containerRef.get().getContext());
                StatsReporter.reportActivity(2103);
            }
            this.popupWindow.listener.OnClose();
        }
    }
}
