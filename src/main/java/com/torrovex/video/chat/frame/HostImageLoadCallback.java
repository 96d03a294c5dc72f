/*
 * Receives the result of loading the host avatar image and hands a bitmap to the waiting
 * FrameAnimationView, using the bundled default icon when the load fails. Either way it sets the
 * view's pendingFirstBitmap and viewReady before calling startIfReady with the url, config, text
 * and tag it was built with, so that call sees the new values.
 */
package com.torrovex.video.chat.frame;

import android.graphics.Bitmap;
import android.view.View;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;
import com.torrovex.video.chat.R;

import imageload.ImageLoadError;

public class HostImageLoadCallback implements ImageUtils.BitmapCallback {
    public final String url;
    public final FrameConfigLoader.FrameAnimationConfig config;
    public final String text;
    public final String tag;
    public final FrameAnimationView view;

    public HostImageLoadCallback(FrameAnimationView view, String url,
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
        v.pendingFirstBitmap = bitmap;
        v.viewReady = true;
        v.startIfReady(url, config, text, tag);
    }

    /**
     * A failed load follows the same path as a successful one, only with the decoded default icon
     * as the bitmap.
     */
    @Override
    public void onBitmapFailed(String s, View view, ImageLoadError imageLoadError) {
        // should set a default avatar
        this.view.pendingFirstBitmap = LMBitmapHelper.decodeResource(R.drawable.default_icon);
        FrameAnimationView v = this.view;
        v.viewReady = true;
        v.startIfReady(url, config, text, tag);
    }
}
