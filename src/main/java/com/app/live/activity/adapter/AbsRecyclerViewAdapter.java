/*
 * Base for RecyclerView adapters, holding two listeners that subclasses pass on to their items: a
 * page-visibility listener and a video click listener. Each can be replaced through its setter.
 */
package com.app.live.activity.adapter;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import homecard.PageShowListener;

import com.app.live.activity.VideoDataInfo;

public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Defaults to reporting the page as always shown, so items bound before setPageShowListener is
     * called still get a non-null listener.
     */
    public PageShowListener mPageShowListener = new PageShowListener() {
        @Override
        public boolean isPageShown() {
            return true;
        }
    };

    public interface VideoAdapterListener {

        void onVideoItemClicked(@Nullable VideoDataInfo videoinfo, @Nullable Bitmap cover, int pos);
    }

    public void setPageShowListener(PageShowListener listener) {
        mPageShowListener = listener;
    }

    public void setVideoAdapterListener(VideoAdapterListener listener) {
        mListener = listener;
    }

    public void setBottomStatus(int status) {

    }

    public VideoAdapterListener mListener;
}
