/*
 * Puts a decoded folder cover on the image view of the holder carried by the given
 * FolderThumbLoader.
 */
package com.app.letter.Gallery.adapter;

import android.graphics.Bitmap;

import com.app.chatview.R;

public class FolderThumbApplier implements Runnable {
    public final FolderThumbLoader loader;
    public final Bitmap bitmap;

    public FolderThumbApplier(FolderThumbLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null or recycled bitmap falls back to the default drawable.
        if (bitmap != null && !bitmap.isRecycled()) {
            loader.holder.imageView.setImageBitmap(bitmap);
        } else {
            loader.holder.imageView.setImageResource(R.drawable.defaultpic);
        }
    }
}
