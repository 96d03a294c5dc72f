package com.app.live.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.BaseAdapter;

import com.app.live.activity.VideoDataInfo;

/**
 * Base for list-view video adapters; callers set the public callback field directly.
 */
public abstract class AbsVideoListAdapter extends BaseAdapter implements View.OnClickListener {

    public ItemClickCallback callback;
    public interface ItemClickCallback {
        /** A video row was tapped; cover is its loaded thumbnail, if any. */
        default void onVideoItemClicked(VideoDataInfo info, Bitmap cover, int position) {
        }
    }
}
