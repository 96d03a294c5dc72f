/*
 * Handles the result of loading one search row's badge image and shows or hides that row's verify
 * image: a matching successful load shows the bitmap, and a failure or mismatch hides the view.
 */
package com.app.search.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class CoverLoadCallback implements ImageUtils.BitmapCallback {
    public final String url;
    public final SearchCommonVideoListAdapter.SearchCommonViewHolder holder;

    public CoverLoadCallback(SearchCommonVideoListAdapter adapter, String coverUrl, SearchCommonVideoListAdapter.SearchCommonViewHolder holder) {
        this.url = coverUrl;
        this.holder = holder;
    }

    @Override
    public void onBitmapFailed(String imageUri, View view, ImageLoadError failedReason) {
        holder.verifyImage.setVisibility(View.GONE);
    }

    @Override
    public void onBitmapLoaded(String imageUri, View view, Bitmap bitmap) {
        // The bitmap is used only when it is non-null and came for the URL this callback was built
        // with; anything else hides the view.
        if (bitmap != null && imageUri.equals(url)) {
            holder.verifyImage.setVisibility(View.VISIBLE);
            holder.verifyImage.setImageBitmap(bitmap);
        }else{
            holder.verifyImage.setVisibility(View.GONE);
        }
    }
}
