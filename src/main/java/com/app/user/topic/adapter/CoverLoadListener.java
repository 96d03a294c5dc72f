/*
 * Image-load callback that shows or hides a video card's badge icon (verifyIcon) in a
 * TopicVideoHorizontalScrollAdapter holder.
 */
package com.app.user.topic.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class CoverLoadListener implements ImageUtils.BitmapCallback {
    public final String url;
    public final TopicVideoHorizontalScrollAdapter.TopicVideoViewHolder holder;

    public CoverLoadListener(TopicVideoHorizontalScrollAdapter adapter, String url, TopicVideoHorizontalScrollAdapter.TopicVideoViewHolder holder) {
        this.url = url;
        this.holder = holder;
    }

    @Override
    public void onBitmapFailed(String imgUrl, View view, ImageLoadError error) {
        holder.verifyIcon.setVisibility(View.GONE);
    }

    @Override
    public void onBitmapLoaded(String imgUrl, View view, Bitmap loadedBitmap) {
        // The icon is shown only for a non-null bitmap whose reported URL equals the URL given at
        // construction. A failed load, a null bitmap or a different URL hides it.
        if (loadedBitmap != null && imgUrl.equals(url)) {
            holder.verifyIcon.setVisibility(View.VISIBLE);
            holder.verifyIcon.setImageBitmap(loadedBitmap);
        } else {
            holder.verifyIcon.setVisibility(View.GONE);
        }
    }
}
