/*
 * Records the root view height into ChatFraBase.rootHeight on the first global layout, then stops
 * listening, so later layouts leave the value unchanged.
 */
package com.torrovex.video.chat.activity;

import android.view.ViewTreeObserver;

public class RootLayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ChatFraBase base;

    public RootLayoutHeightListener(ChatFraBase base) {
        this.base = base;
    }

    @Override
    public void onGlobalLayout() {
        this.base.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.base.rootHeight = this.base.mRootView.getHeight();
    }
}
