/*
 * Backs the picture grid of the publish page. The public items list mixes three kinds of entry: an
 * Integer entry shown as the add cell, VideoInfo entries, and picture entries. getItemViewType
 * maps each entry to a type, and onCreateViewHolder inflates the matching layout for it.
 * onBindViewHolder then wires the clicks: the add cell opens the activity's album, a video opens
 * an operate dialog on its local path, a picture opens ShowImageActivity over the activity's
 * uploadedUrls, and each delete button reports its position through onImageRemoved. Every click
 * casts the listener to ImageRemoveListener and reaches the DynamicPublishActivity through its
 * activity field.
 */
package com.app.dynamic.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.listener.MibeVexDismisser;
import app.dynamic.listener.ImageRemoveListener;
import helper.common.text.StringUtil;

import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.follow.bean.PicInfo;
import com.app.follow.bean.VideoInfo;
import com.app.homepage.mibevex.FollowOperateVideoDialog;
import com.app.live.uicommon.R;
import com.app.user.ShowImageActivity;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DynamicPublishImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only read here. Whoever edits it must notify the adapter, because each click handler keeps
     * the position it was bound with rather than looking the entry up again.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * May be null, in which case every tap is ignored. When set, it must be an
     * ImageRemoveListener, or the cast in the click handlers throws ClassCastException on the
     * first tap.
     */
    public ImageActionListener listener;

    /**
     * Declares no methods; all behaviour comes from casting the listener to ImageRemoveListener in
     * onBindViewHolder.
     */
    public interface ImageActionListener {
    }

    public DynamicPublishImageAdapter(ImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is an Integer entry (the add cell), 2 is a VideoInfo, and 1 is everything else,
        // which onBindViewHolder casts to PicInfo. Example: items [PicInfo, VideoInfo, Integer]
        // give types 1, 2, 0.
        Object item = items.get(position);
        if (item instanceof Integer) {
            return 0;
        } else if (item instanceof VideoInfo) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            VideoInfo item = (VideoInfo) items.get(position);
            viewHolder.posterImage.loadImageWithCallback(item.getCover_url(), R.drawable.bg_rect_f5f6fa_17, null);
            // The anonymous handlers capture position at bind time, so after removals the list
            // must be rebound before taps reach the right entry.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Re-read at tap time at the captured index, so the dialog gets whatever
                        // entry sits there when clicked rather than the one that was bound.
                        VideoInfo item = (VideoInfo) items.get(position);
                        ImageRemoveListener removeListener = (ImageRemoveListener) listener;
                        Objects.requireNonNull(removeListener);
                        if (!StringUtil.isFastClick()) {
                            // The new dialog is stored in the activity's guideDialog field before
                            // it is shown, and its listener is a MibeVexDismisser wrapping the
                            // same removeListener.
                            removeListener.activity.guideDialog = new FollowOperateVideoDialog(removeListener.activity, R.style.Dialog_Fullscreen, item.getLocalPath());
                            FollowOperateVideoDialog dialog = removeListener.activity.guideDialog;
                            dialog.listener = new MibeVexDismisser(removeListener);
                            dialog.show();
                        }
                    }
                }
            });
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false tells onImageRemoved the entry is a video; the picture delete button
                    // makes the same call with true.
                    if (listener != null) {
                        ((ImageRemoveListener) listener).onImageRemoved(position, false);
                    }
                }
            });
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder2 = (ImageViewHolder) holder;
            // Any entry of type 1 lands here, so an entry that is neither PicInfo, VideoInfo nor
            // Integer throws ClassCastException at this cast.
            PicInfo item = (PicInfo) items.get(position);
            viewHolder2.posterImage.loadImageWithCallback(item.getPic_url(), R.drawable.bg_rect_f5f6fa_17, null);
            viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ImageRemoveListener removeListener = (ImageRemoveListener) listener;
                        Objects.requireNonNull(removeListener);
                        // The position indexes the activity's uploadedUrls, so the bound check stops
                        // the launch when the grid holds more entries than that list.
                        if (!StringUtil.isFastClick() && position < removeListener.activity.uploadedUrls.size()) {
                            DynamicPublishActivity activity = removeListener.activity;
                            ShowImageActivity.launch(activity, activity.uploadedUrls, position);
                        }
                    }
                }
            });
            viewHolder2.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ((ImageRemoveListener) listener).onImageRemoved(position, true);
                    }
                }
            });
        } else if (holder instanceof AddViewHolder) {
            // The add cell has no delete button; only its whole item view takes clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DynamicPublishImageAdapter.this.listener != null) {
                        ImageRemoveListener removeListener = (ImageRemoveListener) DynamicPublishImageAdapter.this.listener;
                        Objects.requireNonNull(removeListener);
                        if (!StringUtil.isFastClick()) {
                            // Taps that StringUtil.isFastClick reports as fast are dropped, so a double
                            // tap does not open the picker twice.
                            removeListener.activity.openAlbum();
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Rows are inflated with a null parent, so the layout_ attributes on each layout's
            // root are not applied.
            return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_publish_add, null));
        } else if (viewType == 2) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_publish_video, null));
        }
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_publish_image, null));
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * ImageViewHolder and VideoViewHolder look up the same two ids, poster image and delete
         * view, each in its own layout.
         */
        public LowMemImageView posterImage;
        public View deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.item_edit_poster_img);
            deleteButton = itemView.findViewById(R.id.view_delete);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public LowMemImageView posterImage;
        public View deleteButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.item_edit_poster_img);
            deleteButton = itemView.findViewById(R.id.view_delete);
        }
    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }
    }
}
