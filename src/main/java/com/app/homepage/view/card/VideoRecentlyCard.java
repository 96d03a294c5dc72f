/*
 * Shows one recently watched video as a home-page card. createViewHolder inflates the layout, tags
 * the view with this card under card_id, and builds the holder, which sizes the view and tags it
 * with itself. bindViewHolder looks up the entry for a position in the home-page list under the
 * given key. It then fills the holder from the entry's first video, installs a click listener and
 * reports the item. Binding needs the holder tag that the constructor sets; without it, only the
 * report runs.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.letter.listener2.LetterViewUtils;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.view.ListAnimImageView;
import com.app.view.LowMemImageView;
import com.app.view.VideoWatchNumView;

public class VideoRecentlyCard extends HomeCommonCard {
    /**
     * Looks up the card's views once. It forces the whole card to defaultCardHeight and the
     * thumbnail's height to twoColumnWidth. eyeIcon and reviewNumText come from the livesdk
     * resource set, not this module's.
     */
    public static class QuavoRiaCardHolder extends HomeCommonCard.HomeCommonCardHolder {
        public final VideoWatchNumView watchNumView;
        public final ListAnimImageView videoShot;
        public final TextView usernameText;
        public final TextView descText;
        public TextView reviewNumText;
        public LowMemImageView eyeIcon;

        public QuavoRiaCardHolder(View view) {
            super(view);
            videoShot = (ListAnimImageView) view.findViewById(R.id.img_video_shot);
            usernameText = (TextView) view.findViewById(R.id.txt_video_username);
            descText = (TextView) view.findViewById(R.id.txt_video_desc);
            watchNumView = (VideoWatchNumView) view.findViewById(R.id.num_view);
            eyeIcon = (LowMemImageView) view.findViewById(com.app.livesdk.R.id.eye_icon);
            reviewNumText = (TextView) view.findViewById(com.app.livesdk.R.id.video_review_num_tv);
            BaseCard.setViewHeight(view, BaseCard.defaultCardHeight);
            ViewGroup.LayoutParams layoutParams = videoShot.getLayoutParams();
            // A view inflated without layout params has none, so new params are built before the
            // height is set.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = BaseCard.twoColumnWidth;
            videoShot.setLayoutParams(layoutParams);
            view.setTag(this);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, final Context ctx, String dataKey) {
        if (null == viewHolder || viewHolder.itemView == null || ctx == null) {
            return;
        }
        // Positions outside 0..size-1 return early. With an empty list, size - 1 is -1, so every
        // position is rejected.
        if (pos < 0 || pos > HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).size() - 1) {
            return;
        }
        final VideoEntry mData = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(pos);
        View rootView = viewHolder.itemView;
        Object obj = rootView.getTag();
        // The tag is the holder set in its constructor. Any other tag skips filling the views but
        // still falls through to the report at the end.
        if (obj != null && obj instanceof QuavoRiaCardHolder) {
            QuavoRiaCardHolder holder = (QuavoRiaCardHolder) obj;
            // Only the entry's first video is shown on this card.
            VideoDataInfo videoInfo = mData.videos.get(0);
            bindLabel(videoInfo, holder);
            ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
            imageInfo.url = BaseCard.getVideoTitle(videoInfo);
            // Position is one-based here, so list position 0 is sent as 1.
            imageInfo.position = pos + 1;
            imageInfo.timestamp = System.currentTimeMillis();
            holder.videoShot.setIsVisibleToUser(isVisibleToUser());
            holder.videoShot.loadImage(imageInfo, null);
            if (holder.watchNumView != null) {
                holder.watchNumView.setVideoDataInfo(videoInfo);
            }
            holder.usernameText.setText(TextUtils.isEmpty(videoInfo.userName) ? videoInfo.userName : videoInfo.userName);
            holder.descText.setText(videoInfo.title);
            // Each bind builds a new listener, replacing the one from the previous item, so a
            // recycled view reports the video it now shows.
            rootView.setOnClickListener(new VideoRecentlyCard$1(this, videoInfo, pos));
            // Heat, when present, takes the place of the watch count. Both branches use bold text
            // and differ only in the number and the icon.
            if (videoInfo.hasHeat()) {
                LetterViewUtils.appendAndSetText(new StringBuilder(), videoInfo.heat, "", holder.reviewNumText);
                holder.reviewNumText.setTypeface(Typeface.DEFAULT_BOLD);
                holder.eyeIcon.setImageResource(R.drawable.video_heat_shadow_icon);
            } else {
                LetterViewUtils.appendAndSetText(new StringBuilder(), videoInfo.watchNumber, "", holder.reviewNumText);
                holder.reviewNumText.setTypeface(Typeface.DEFAULT_BOLD);
                holder.eyeIcon.setImageResource(R.drawable.video_heat_viewer_icon);
            }
        }
        // Runs for every valid position, even when the holder tag check failed and no views were
        // filled.
        reportItemClick(dataKey, mData, pos);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String dataKey) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.video_recently_adapter, parent, false);
        view.setTag(R.id.card_id, this);
        return new QuavoRiaCardHolder(view);
    }
}
