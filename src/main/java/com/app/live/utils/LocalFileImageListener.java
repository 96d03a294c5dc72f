/*
 * Turns a bitmap load result into a file result for a BitmapFileCallback. After a load it finds
 * the image on disk: either the file named by a file-scheme URI or the disk-cache entry for the
 * request. Both success and failure are posted to the UI thread through MainHandler. The file
 * lookup and its sleeps therefore run on whichever thread delivered the load callback.
 */
package com.app.live.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.facebook.imagepipeline.request.ImageRequest;

import app.logging.MainHandler;
import imageload.ImageLoadError;

import java.io.File;

public class LocalFileImageListener implements ImageUtils.BitmapCallback {
    public final ImageUtils.BitmapFileCallback callback;
    public final ImageRequest request;

    public LocalFileImageListener(ImageUtils.BitmapFileCallback callback, ImageRequest imageRequest) {
        this.callback = callback;
        this.request = imageRequest;
    }

    @Override
    public void onBitmapLoaded(final String imageUri, View view, final Bitmap loadedImage) {
        if (callback != null) {
            File localFile = null;
            // For a file-scheme URI the scheme prefix is stripped to get a path. A missing path,
            // or one naming a directory, counts as no file and is not retried.
            if (imageUri.startsWith(ImageUtils.FrescoScheme.FILE.getScheme())) {
                localFile = new File(imageUri.replace(ImageUtils.FrescoScheme.FILE.getUriPrefix(), ""));
                if (!localFile.exists() || !localFile.isFile()) {
                    localFile = null;
                }
            } else {
                // The lookup repeats while getDiskCacheFile returns null. Each miss sleeps 200 +
                // 100 * retry ms, that is 200, 300, 400, 500, 600 and then 700. This gives up to
                // six lookups and 2700 ms of sleeping before the loop gives up.
                int retry = 0;
                do {
                    localFile = ImageUtils.getDiskCacheFile(request);
                    if (localFile == null) {
                        try {
                            // 最多重试5次, 每次失败后等待时间递增
                            Thread.sleep(200 + 100 * retry);
                        } catch (InterruptedException e) {
                            // An interrupt ends only the current wait; the retry count still
                            // advances and the loop continues.
                            e.printStackTrace();
                        }
                        retry++;
                    } else {
                        break;
                    }
                } while (retry < 6);
            }
            // Copied into a final local so the UI-thread Runnable can capture it.
            final File loadedFile = localFile;
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadedFile != null) {
                        callback.onFileReady(imageUri, loadedImage, loadedFile);
                    } else {
                        // Reached when all cache lookups missed or the file-scheme path was
                        // unusable; the error message is io time out.
                        callback.onFileFailed(imageUri, new ImageLoadError(new NullPointerException("io time out"), 1));
                    }
                }
            });
        }
    }

    @Override
    public void onBitmapFailed(final String imageUri, View view, final ImageLoadError failReason) {
        // The failure is forwarded unchanged on the UI thread. The callback null check happens
        // inside the posted Runnable rather than before posting.
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFileFailed(imageUri, failReason);
                }
            }
        });
    }
}
