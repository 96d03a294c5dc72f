/*
 * Measures aboutMeText's line count on its first pre-draw pass and sends that count to uiHandler
 * as a message with what 2.
 */
package com.app.user.view;

import android.os.Message;
import android.view.ViewTreeObserver;

public class LineCountPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final AnchorHeaderLayout layout;

    public LineCountPreDrawListener(AnchorHeaderLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this a one-time measurement. Returning false cancels drawing
        // of the current frame.
        layout.aboutMeText.getViewTreeObserver().removeOnPreDrawListener(this);
        int lineCount = layout.aboutMeText.getLineCount();
        Message message = layout.uiHandler.obtainMessage(2, lineCount);
        message.sendToTarget();
        layout.aboutMeText.getLineCount();
        return false;
    }
}
