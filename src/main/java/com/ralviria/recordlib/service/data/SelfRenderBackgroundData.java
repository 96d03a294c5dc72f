/*
 * Holds one background image fetched from a URL and hands its pixels out as a byte buffer.
 * createFactory classifies the URL, download fills the bitmap and reports the result on the main
 * thread, and the buffer and size getters then read that bitmap, so they need a successful
 * download first. releaseRes drops both bitmap and buffer, and one lock guards them against the
 * loader callback.
 */
package com.ralviria.recordlib.service.data;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.api.ResultCallback;

import app.logging.MainHandler;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SelfRenderBackgroundData {
    private Bitmap bitmap;
    /**
     * Stays -1 when the URL is empty or has no recognised extension; set only in createFactory and
     * not checked by download.
     */
    private int mBackgroundType = -1;
    // 背景图ByteBuffer
    private ByteBuffer byteBuffer;
    private String mSrcDownloadUrl = "";
    /**
     * Byte count the current buffer was sized for; compared on each getBgRGBABuffer call to decide
     * whether to reallocate.
     */
    private int mBitmapSize = -1;
    private final Object mBitmaplock = new Object();

    private static final int SELFRENDERBACKGROUNDDATA_TYPE_STATIC = 1;
    private static final int SELFRENDERBACKGROUNDDATA_TYPE_TRENDS = 2;

    public static SelfRenderBackgroundData createFactory(String url) {
        SelfRenderBackgroundData newData = new SelfRenderBackgroundData();
        newData.mSrcDownloadUrl = url;
        newData.mBackgroundType = isSupportBitMap(url);
        return newData;
    }

    private static int isSupportBitMap(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        // Lower-cased so the suffix test ignores case, e.g. "BG.JPEG" becomes "bg.jpeg" and yields
        // the static type 1.
        url = url.toLowerCase();
        if (url.endsWith(".webp")) {
            return SELFRENDERBACKGROUNDDATA_TYPE_TRENDS;
        }
        if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
            return SELFRENDERBACKGROUNDDATA_TYPE_STATIC;
        }
        return -1;
    }

    public void download(final ResultCallback callback) {
        ImageUtils.loadBitmap(mSrcDownloadUrl, -1, -1, new ImageUtils.BitmapCallback() {

            @Override
            public void onBitmapFailed(String name, View targetView, ImageLoadError reason) {
                // Both outcomes are posted to the main handler, so the callback runs there
                // whatever thread the loader used; result code 2 carries no bitmap, code 1 carries
                // the loaded one.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(2, null);
                        }
                    }
                });
            }

            @Override
            public void onBitmapLoaded(String name, View targetView, final Bitmap bitmap) {
                // Stored under the lock so it does not race with the buffer and size readers.
                synchronized (mBitmaplock) {
                    SelfRenderBackgroundData.this.bitmap = bitmap;
                }
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(1, bitmap);
                        }
                    }
                });

            }
        });
    }

    public ByteBuffer getBgRGBABuffer() {
        synchronized (mBitmaplock) {
            boolean needNewBuffer = false;
            // A buffer is allocated and filled only when none exists or the byte count changed;
            // e.g. a 100x50 ARGB_8888 bitmap needs 20000 bytes.
            if(byteBuffer == null || mBitmapSize != bitmap.getByteCount()){
                needNewBuffer = true;
            }

            mBitmapSize = bitmap.getByteCount();
            if (needNewBuffer) {
                byteBuffer = ByteBuffer.allocate(mBitmapSize);
                bitmap.copyPixelsToBuffer(byteBuffer);
            }
            ((Buffer) byteBuffer).rewind();
            return byteBuffer;
        }
    }

    /**
     * Unlike the other readers, this getter does not take the lock.
     */
    public Bitmap getBitmap(){
        return bitmap;
    }

    public int getHeight() {
        synchronized (mBitmaplock) {
            return bitmap.getHeight();
        }
    }

    public int getWidth() {
        synchronized (mBitmaplock) {
            return bitmap.getWidth();
        }
    }

    /**
     * Afterwards a new download is needed before the buffer or size getters; the null buffer
     * forces reallocation even though mBitmapSize is kept.
     */
    public void releaseRes() {
        synchronized (mBitmaplock) {
            if (byteBuffer != null) {
                ((Buffer) byteBuffer).clear();
                byteBuffer = null;
            }
            if (bitmap != null) {
                bitmap = null;
            }
        }
    }

}
