package com.app.notification;

import android.os.Bundle;

/**
 * Activity variant whose web view shows through to what lies beneath.
 */
public class TransparentActivityAct extends ActivityAct {
    public static final int TRANSPARENT_COLOR = 0;

    // Makes the web view background transparent
    @Override
    public void resetWebViewBackground() {
        // Can be called before the web view exists; then nothing is done.
        if (this.webView == null) {
            return;
        }
        this.webView.setBackgroundColor(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
