/*
 * Counterpart of HostImageLoadCallback for the sender avatar: it stores the loaded bitmap, or the
 * bundled default icon on failure, in the view's pendingSecondBitmap and sets bitmapsReady, then
 * calls startIfReady with its stored url, config, text and tag. The bitmap and flag are set before
 * that call so it sees them.
 */
package com.torrovex.video.chat.frame;

import android.graphics.Bitmap;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.R;

import imageload.ImageLoadError;

public class SenderImageLoadCallback implements ImageUtils.BitmapCallback {
    public final String url;
    public final FrameConfigLoader.FrameAnimationConfig config;
    public final String text;
    public final String tag;
    public final FrameAnimationView view;

    public SenderImageLoadCallback(FrameAnimationView view, String url,
                                   FrameConfigLoader.FrameAnimationConfig config,
                                   String text, String tag) {
        this.view = view;
        this.url = url;
        this.config = config;
        this.text = text;
        this.tag = tag;
    }

    @Override
    public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
        FrameAnimationView v = this.view;
        v.pendingSecondBitmap = bitmap;
        v.bitmapsReady = true;
        v.startIfReady(url, config, text, tag);
    }

    @Override
    public void onBitmapFailed(String s, View view, ImageLoadError imageLoadError) {
        // Failure is handled like success, except that the default icon is decoded and used as the
        // bitmap.
        this.view.pendingSecondBitmap = LMBitmapHelper.decodeResource(R.drawable.default_icon);
        FrameAnimationView v = this.view;
        v.bitmapsReady = true;
        v.startIfReady(url, config, text, tag);
    }
}
