/*
 * Decodes a grid cell's thumbnail from the bean's uri at the grid cell size. It then posts a
 * Runnable through MainHandler.post2 that sets the bitmap on the holder's picture view.
 */
package com.app.letter.Gallery.adapter;

import android.graphics.Bitmap;

import com.app.common.resource.LMBitmapHelper;
import com.app.letter.Gallery.bean.ImageFolderBean;

import app.logging.MainHandler;

public class GridThumbLoader implements Runnable {
    public final ImageFolderBean bean;
    public final ImageGridApter.GridViewHolder holder;

    public GridThumbLoader(ImageGridApter adapter, ImageFolderBean bean, ImageGridApter.GridViewHolder holder) {
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void run() {
        final Bitmap thumb = LMBitmapHelper.decodeSampledFromUri(bean.uri, ImageGridApter.gridImageWidth, ImageGridApter.gridImageHeight);

        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (holder.rootView == null) {
                    return;
                }
                //检查 View 的 Tag 以确认是否需要更新图片。防止 RecycleView 缓存复用错乱
                if (holder.picView.getTag() != null && holder.picView.getTag().equals(bean.uri)) {
                    if (thumb != null) {
                        holder.picView.setImageBitmap(thumb);
                    }
                }
            }
        });
    }
}
