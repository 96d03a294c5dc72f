package com.torrovex.video.chat.pet;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/** Puts a loaded backdrop bitmap behind a view, stretched over the view's bounds. */
public class BackgroundBitmapDrawable {
    public final View view;
    public final Bitmap bitmap;

    public BackgroundBitmapDrawable(View view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    public void adapt() {
        if (view == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }
}
