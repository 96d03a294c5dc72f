/*
 * Receives the result of loading a MagicGift page's icon and writes it into that page holder's
 * gold icon. A failed load, or a successful one with no bitmap, falls back to the coin drawable. A
 * real bitmap replaces the icon after the background is cleared.
 */
package com.torrovex.video.chat.bonus.gold;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;

import imageload.ImageLoadError;

import app.resources.ResourceProvider;

public class GoldIconLoadListener implements ImageUtils.BitmapCallback {
    public final BoxRewardGoldDialog.MyPagerAdapter.ViewHolder holder;
    public final BoxRewardGoldDialog.MyPagerAdapter adapter;

    public GoldIconLoadListener(BoxRewardGoldDialog.MyPagerAdapter adapter, BoxRewardGoldDialog.MyPagerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapFailed(String imageUri, View view, ImageLoadError failReason) {
        if (holder.goldIconView != null) {
            holder.goldIconView.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.coin));
        }
    }

    @Override
    public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
        if (holder.goldIconView != null) {
            // A resource id of 0 removes any background before the new image is set.
            holder.goldIconView.setBackgroundResource(0);

            if (loadedImage != null) {
                holder.goldIconView.setImageBitmap(loadedImage);
            } else {
                holder.goldIconView.setImageDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.coin));
            }
        }
    }
}
