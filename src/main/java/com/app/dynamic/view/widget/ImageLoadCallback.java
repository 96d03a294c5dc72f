/*
 * Receives the outcome of a bitmap load for one ScrollImageView and hands the view update to the
 * main handler as a task. A success posts ShowBitmapTask only if the url matches and the view is
 * visible; any failure posts ShowFallbackTask.
 */
package com.app.dynamic.view.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import imageload.ImageLoadError;

import com.app.live.utils.ImageUtils;

public class ImageLoadCallback implements ImageUtils.BitmapCallback {
    public final ScrollImageView view;
    public final String url;
    /**
     * Fallback drawable shown on failure or on a null bitmap.
     */
    public final int resId;

    public ImageLoadCallback(ScrollImageView view, String url, int resId) {
        this.view = view;
        this.url = url;
        this.resId = resId;
    }

    /**
     * 成功的回调方法
     */
    @Override
    public void onBitmapLoaded(String loadedUrl, View targetView, Bitmap bitmap) {
        // A result for another url, or one arriving while the view is hidden, is dropped.
        if (TextUtils.equals(url, loadedUrl) && view.getVisibility() == View.VISIBLE) {
            view.uiHandler.post(new ShowBitmapTask(this, bitmap));
        }
    }

    /**
     * 失败的回调方法
     */
    @Override
    public void onBitmapFailed(String s, View view, ImageLoadError failure) {
        this.view.uiHandler.post(new ShowFallbackTask(this));
    }
}
