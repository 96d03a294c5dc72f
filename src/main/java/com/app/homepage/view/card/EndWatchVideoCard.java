/*
 * Binds one home-page entry to an end-of-watch video cell, showing a screenshot, a watch-count
 * view, the user name and a click handler. createViewHolder inflates the layout and stores this
 * card under the card_id tag, which CardFactory.createCardForView can return for the view.
 * EndWatchHolder then stores itself as the view's plain tag, and bindViewHolder reads it back from
 * there. Each bind resolves the entry again from HomePageDataMgr's HOME_PAGE list for the given
 * eventGroupId.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;
import com.app.view.VideoWatchNumView;

import app.counter.VideoEntry;
import app.homepage.card.ResultCallback;

/**
 * 结束观看视频封面页
 */
public class EndWatchVideoCard extends BaseCard {

    /**
     * Filled by setListener. The click handler receives this card instance, so it can reach this
     * public field.
     */
    public ResultCallback cardListener;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String eventGroupId) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }

        int cnt = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, eventGroupId).size();
        // Accepts only 0..cnt-1. For example, with 5 entries, position 5 returns without binding.
        // An empty list makes cnt-1 equal -1, so every position is rejected.
        if (position < 0 || position > cnt - 1) {
            return;
        }

        // The list is fetched again here and the item is cast unchecked, so the entry must be a
        // VideoEntry.
        VideoEntry entry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, eventGroupId).get(position);
        View itemView = holder.itemView;
        adjustHeight(itemView);
        // currentItem is updated even when the view's tag turns out not to be an EndWatchHolder.
        this.currentItem = entry;

        Object object = itemView.getTag();
        if (object instanceof EndWatchHolder) {
            EndWatchHolder eh = (EndWatchHolder) object;
            // Requires entry.videos to be non-null with at least one element. Only a null first
            // element is handled, by returning early.
            VideoDataInfo videoDataInfo = entry.videos.get(0);
            if (videoDataInfo == null) return;

            eh.shotView.setIsVisibleToUser(isVisibleToUser());
            ListAnimImageView.ImageInfo2 imageInfo =
                    ListAnimImageView.newImageInfo(eh.shotView, true);
            imageInfo.url = getVideoTitle(videoDataInfo);
            // The image position is one-based here: adapter position 0 is stored as 1.
            imageInfo.position = position + 1;
            imageInfo.timestamp = System.currentTimeMillis();
            eh.shotView.loadImage(imageInfo, null);
            eh.watchNumView.setVisibility(View.VISIBLE);
            eh.watchNumView.setVideoDataInfo(videoDataInfo);

            eh.userNameText.setText(videoDataInfo.userName);
            // A new listener is attached on every bind, capturing this binding's video and
            // position, so a recycled view never keeps the previous item's handler.
            eh.itemView.setOnClickListener(new EndWatchVideoCard$1(this, videoDataInfo, position));
        }


    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String eventGroupId) {
        View itemView =
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.card_end_watch_video,
                                parent,
                                false);
        // Stores the card under the card_id key, separate from the plain tag slot that
        // EndWatchHolder uses, so both tags coexist on the same view.
        itemView.setTag(R.id.card_id, this);
        RecyclerView.ViewHolder holder = new EndWatchHolder(itemView);
        return holder;
    }


    @Override
    public void setListener(ResultCallback listener) {
        this.cardListener = listener;
    }

    public static class EndWatchHolder extends RecyclerView.ViewHolder {

        public ListAnimImageView shotView;
        public VideoWatchNumView watchNumView;
        public TextView userNameText;

        public EndWatchHolder(View itemView) {
            super(itemView);
            shotView = itemView.findViewById(R.id.end_watch_shot);
            watchNumView = itemView.findViewById(R.id.end_watch_num_view);
            TextView descText = itemView.findViewById(R.id.end_watch_video_desc);
            ServerFrescoImage verifyImg = itemView.findViewById(R.id.end_watch_verify_img);
            userNameText = itemView.findViewById(R.id.end_watch_user_name);

            // Sets the cell height once, at creation, from twoColumnWidth. bindViewHolder also
            // calls adjustHeight on every bind.
            setViewHeight(itemView, twoColumnWidth);

            // bindViewHolder finds this holder through getTag(). Without this line, binds would
            // skip all view updates.
            itemView.setTag(this);
        }
    }

}
