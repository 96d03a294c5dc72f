/*
 * Touch handler for the input panel. Without a state listener it always focuses the message edit
 * and lets the touch pass on; with one, onPanelTouch decides.
 */
package com.app.letter.view.chat;

import android.view.MotionEvent;
import android.view.View;

import app.common.helper.AppHelper;

public class InputPanelTouchListener implements View.OnTouchListener {
    public final LiveMeLetterInputPanel panel;

    public InputPanelTouchListener(LiveMeLetterInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.panel.inputStateListener != null) {
            boolean shouldFocus = this.panel.inputStateListener.onPanelTouch(event);
            // True focuses the edit and returns false so the touch is not consumed; false consumes
            // the touch without focusing.
            if (shouldFocus) {
                AppHelper.requestFocusView(this.panel.messageEdit);
                return false;
            } else {
                return true;
            }
        } else {
            AppHelper.requestFocusView(this.panel.messageEdit);
            return false;
        }
    }
}
