/*
 * Runs on the main handler to apply a loaded bitmap. In scrolling mode the bitmap becomes
 * cachedBitmap and the redraw loop restarts; otherwise it is set as the ImageView content. A null
 * bitmap shows the fallback resource.
 */
package com.app.dynamic.view.widget;

import android.graphics.Bitmap;

public class ShowBitmapTask implements Runnable {
    public final Bitmap bitmap;
    public final ImageLoadCallback callback;

    public ShowBitmapTask(ImageLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if(bitmap != null) {
            if(callback.view.scrollEnabled) {
                callback.view.cachedBitmap = bitmap;
                callback.view.startRefresh();
            } else {
                callback.view.setImageBitmap(bitmap);
            }

        } else {
            callback.view.setImageResource(callback.resId);
        }
    }
}
