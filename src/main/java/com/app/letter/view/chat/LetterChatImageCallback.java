package com.app.letter.view.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

/**
 * Load callback of a sent picture in the chat list: once the picture is in, its upload overlay is
 * resized to the picture's measured size (after the next layout pass). A failed load changes
 * nothing.
 */
public class LetterChatImageCallback implements ImageUtils.BitmapCallback {
    public final LetterChatAdapter adapter;
    public final LetterChatViewHolder holder;

    public LetterChatImageCallback(LetterChatAdapter adapter, LetterChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(String sourceUri, View view, Bitmap bitmap) {
        if (holder.contentPicture != null) {
            holder.contentPicture.post(() -> adapter.adjustImageSize(holder));
        }
    }

    @Override
    public void onBitmapFailed(String sourceUri, View view, ImageLoadError imageLoadError) {
    }
}
