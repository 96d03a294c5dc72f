/*
 * Passes a click on a row's card view to the adapter's itemClickListener, using the position
 * captured when the holder was bound. Nothing happens if no listener is set.
 */
package com.app.letter.Gallery.adapter;

import android.view.View;

class ImageRecycleAdapter$4 implements View.OnClickListener {
    public final int position;
    public final ImageRecycleAdapter adapter;

    public ImageRecycleAdapter$4(ImageRecycleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onClick3(v, this.position);
        }

    }
}
