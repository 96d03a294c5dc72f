/*
 * Posts a dialog operation to the main thread, where BaseDialog and EdgeDialog hand work off when
 * called from other threads. Code 0 cancels, 1 shows, 2 hides without the dismiss message, and 3
 * refreshes the window insets; any other code dismisses with the dismiss message.
 */
package com.lorbenix.lmdialogcomponent;

import android.app.Activity;

import app.popup.ScreenInsets;

import java.util.Objects;

public final class DialogAction implements Runnable {
    public final int action;
    public final BaseDialog owner;

    public DialogAction(BaseDialog dialog, int action) {
        this.action = action;
        owner = dialog;
    }

    @Override
    public final void run() {
        switch (action){
            case 0:
                this.owner.dismissInternal(1);
                return;
            case 1:
                this.owner.showInternal();
                return;
            case 2:
                this.owner.dismissInternal(0);
                return;
            case 3:
                BaseDialog owner = this.owner;
                Objects.requireNonNull(owner);
                // Clears the cached insets first so that measuring returns fresh values.
                ScreenInsets.InsetsCache cache = ScreenInsets.InsetsCache.SingletonHolder.instance;
                cache.cachedInsets = null;
                ScreenInsets screenInsets = ScreenInsets.measure((Activity) owner.context);
                if (!cache.enabled && screenInsets.hasValidInsets) {
                    screenInsets.hasValidInsets = false;
                    cache.cache(screenInsets);
                }
                owner.window.setInsets(screenInsets);
                return;
            default:
                this.owner.dismissInternal(2);
                return;
        }
    }
}
