/*
 * Main-thread task that shows the callback's fallback resource on the view after a failed load.
 */
package com.app.dynamic.view.widget;

public class ShowFallbackTask implements Runnable {
    public final ImageLoadCallback callback;

    public ShowFallbackTask(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.setImageResource(callback.resId);
    }
}
