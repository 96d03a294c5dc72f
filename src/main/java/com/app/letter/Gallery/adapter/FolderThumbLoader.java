/*
 * Decodes a folder's cover from its uri, then passes the bitmap and this loader to a
 * FolderThumbApplier through MainHandler.post2; the applier sets the cover on this loader's
 * holder.
 */
package com.app.letter.Gallery.adapter;

import android.graphics.Bitmap;

import com.app.common.resource.LMBitmapHelper;
import com.app.letter.Gallery.bean.ImageFolderBean;

import app.logging.MainHandler;

public class FolderThumbLoader implements Runnable {
    public final ImageFolderBean bean;
    public final ImageFolderAdapter.PhotoFolderViewHolder holder;

    public FolderThumbLoader(ImageFolderAdapter adapter, ImageFolderBean bean, ImageFolderAdapter.PhotoFolderViewHolder holder) {
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Width and height are both thumbSize, which is 60 dp in pixels.
        Bitmap bitmap = LMBitmapHelper.decodeSampledFromUri(bean.uri, ImageFolderAdapter.thumbSize, ImageFolderAdapter.thumbSize);
        MainHandler.post2(new FolderThumbApplier(this, bitmap));
    }
}
