/*
 * Click handler for the guide popup's close icon; it forwards the tap to the popup's listener and
 * does nothing when no listener was given.
 */
package com.app.live.view.floating;

import android.view.View;

class FloatWindowGuidePopWindow$1 implements View.OnClickListener {
    public final FloatWindowGuidePopWindow popupWindow;

    public FloatWindowGuidePopWindow$1(FloatWindowGuidePopWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        FloatWindowGuidePopWindow.GuideListener listener = this.popupWindow.listener;
        if (listener != null) {
            listener.OnClose();
        }
    }
}
