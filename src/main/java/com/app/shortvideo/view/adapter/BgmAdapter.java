/*
 * Shows the BgmManager's tracks as cells built in code, a square cover over a one-line title.
 * Every tap goes to onTrackClicked. A track the manager reports ready goes straight to the
 * listener's onTrackPlayed. Otherwise downloadTrack starts, and its callbacks call setDownloading,
 * which posts to the page's handler to change the downloading set and redraw the list.
 * onBindViewHolder reads that set to dim a cell, and the set is changed only inside those posted
 * runnables.
 */
package com.app.shortvideo.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.BgmManager;
import app.callback.DensityUtil;
import app.media.model.ContentItem;

import com.app.view.LMCommonImageView;

import java.util.HashSet;
import java.util.Set;

/**
 * The horizontal list of sound tracks on the sound edit page (SoundEditFra): one cell per track
 * of the BgmManager, cover above title. Tapping a track that is cached plays it
 * (onTrackPlayed); otherwise it is downloaded first, dimmed while loading, and the listener hears
 * onTrackAdded once it is ready.
 */
public class BgmAdapter extends RecyclerView.Adapter<BgmAdapter.TrackHolder> {
    public final Activity activity;
    public final Handler handler;
    public final BgmManager manager;
    public final BgmManager.TrackActionListener listener;
    /** Tracks whose download is running, by unique key. */
    public final Set<String> downloading = new HashSet<>();

    public BgmAdapter(Activity activity, Handler handler, BgmManager manager, BgmManager.TrackActionListener listener) {
        this.activity = activity;
        this.handler = handler;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null manager gives an empty list; the bind and click paths use the manager directly
        // and only run once there are items.
        return manager == null ? 0 : manager.tracks.size();
    }

    @NonNull
    @Override
    public TrackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are converted from dp to pixels; the title gap is half the margin in whole pixels,
        // so an 18px margin leaves a 9px gap.
        int cover = DensityUtil.dpToPx(56);
        int margin = DensityUtil.dpToPx(6);
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        RecyclerView.LayoutParams cellParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cellParams.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(cellParams);
        LMCommonImageView image = new LMCommonImageView(parent.getContext(), null);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new LinearLayout.LayoutParams(cover, cover));
        TextView title = new TextView(parent.getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(11);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Capping the title at the cover width makes long titles end in an ellipsis instead of
        // widening the cell.
        title.setMaxWidth(cover);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = margin / 2;
        cell.addView(title, titleParams);
        return new TrackHolder(cell, image, title);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackHolder holder, int position) {
        final ContentItem item = manager.tracks.get(position);
        // The thumbnail is used when coverUrl is null or empty.
        String cover = TextUtils.isEmpty(item.coverUrl) ? item.thumbnailUrl : item.coverUrl;
        holder.cover.loadImageNoListener(cover, 0);
        holder.title.setText(item.title);
        // A cell whose track key is in the downloading set is drawn at half opacity.
        holder.itemView.setAlpha(downloading.contains(item.uniqueKey) ? 0.5f : 1.0f);
        // The click listener is set again on every bind, so a recycled cell always acts on the
        // item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTrackClicked(item);
            }
        });
    }

    public final void onTrackClicked(final ContentItem item) {
        // A ready track is played without downloading again.
        if (manager.isTrackReady(item)) {
            if (listener != null) {
                listener.onTrackPlayed(item);
            }
            return;
        }
        // A tap while the key is in the set is ignored; the key is added only when the posted
        // onStarted runnable runs.
        if (downloading.contains(item.uniqueKey)) {
            return;
        }
        manager.downloadTrack(item, new BgmManager.DownloadCallback() {
            @Override
            public void onStarted() {
                setDownloading(item, true);
            }

            @Override
            public void onProgress3(float progress) {
            }

            // Cancel and failure only clear the mark; the listener hears nothing.
            @Override
            public void onCancelled() {
                setDownloading(item, false);
            }

            @Override
            public void onFailed(String errorMsg) {
                setDownloading(item, false);
            }

            @Override
            public void onCompleted() {
                // The mark is cleared by a posted runnable, so onTrackAdded reaches the listener
                // before the cell is redrawn at full opacity.
                setDownloading(item, false);
                if (listener != null) {
                    listener.onTrackAdded(item);
                }
            }
        });
    }

    /**
     * Marks the track as loading or not and redraws the list on the page's handler.
     */
    public final void setDownloading(final ContentItem item, final boolean loading) {
        // Posting keeps the HashSet and notifyDataSetChanged on the handler's thread, whatever
        // thread the download callbacks arrive on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    downloading.add(item.uniqueKey);
                } else {
                    downloading.remove(item.uniqueKey);
                }
                // The whole list is redrawn, since the adapter keeps no position for the track.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the cover and title built in onCreateViewHolder, so binding never searches the cell
     * for them.
     */
    public static class TrackHolder extends RecyclerView.ViewHolder {
        public final LMCommonImageView cover;
        public final TextView title;

        public TrackHolder(View itemView, LMCommonImageView cover, TextView title) {
            super(itemView);
            this.cover = cover;
            this.title = title;
        }
    }
}
