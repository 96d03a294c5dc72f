/*
 * Delivers bitmaps loaded through ImageUtils into a picture fragment; a failed load changes
 * nothing.
 */
package app.gallery.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.app.letter.view.gallery.LetterPictureFragment;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;

public class PictureLoadListener implements ImageUtils.BitmapCallback {
    public final LetterPictureFragment fragment;

    public PictureLoadListener(LetterPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(String url, View imageView, Bitmap bitmap) {
        // Sets the bitmap on the fragment's own photoView, not on the imageView passed in.
        fragment.photoView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(String url, View imageView, ImageLoadError error) {}
}
