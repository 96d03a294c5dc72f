/*
 * Wraps an ImageUtils.BitmapFileCallback and passes each file-ready and file-failed notification,
 * arguments unchanged, straight on to that wrapped callback.
 */
package com.app.live.utils;

import android.graphics.Bitmap;

import java.io.File;

import imageload.ImageLoadError;

public class ForwardingFileListener implements ImageUtils.BitmapFileCallback {
    /**
     * Set once in the constructor; a null delegate makes the first notification throw a
     * NullPointerException.
     */
    public final ImageUtils.BitmapFileCallback delegate;

    public ForwardingFileListener(ImageUtils.BitmapFileCallback l) {
        this.delegate = l;
    }

    @Override
    public void onFileReady(String url, Bitmap loadedImage, File fileCache) {
        this.delegate.onFileReady(url, loadedImage, fileCache);
    }

    @Override
    public void onFileFailed(String key, ImageLoadError failReason) {
        this.delegate.onFileFailed(key, failReason);
    }
}
