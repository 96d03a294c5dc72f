/*
 * Renders the first video of a home-page entry as a group video cell, with a screenshot, user name
 * and title. The whole cell is clickable through GroupVideoCard$1, which receives the holder and
 * the video. Entries come from HomePageDataMgr's HOME_PAGE list keyed by the groupType field
 * rather than by eventGroupId. createViewHolder puts this card under the card_id tag and the
 * holder under the plain tag, and bindViewHolder reads the plain tag.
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
import com.app.live.uicommon.R;
import com.app.view.ListAnimImageView;

import app.counter.VideoEntry;

/**
 * 家族视频卡片
 */
public class GroupVideoCard extends BaseCard {

    /**
     * List key for both the size check and the item fetch. The eventGroupId parameter is ignored
     * for data lookup.
     */
    public String groupType = "109";

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String eventGroupId) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }

        int cnt = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.groupType).size();
        // Rejects positions outside 0..cnt-1. For example, with 3 entries, positions 0 to 2 bind
        // and 3 returns. An empty list rejects every position.
        if (position < 0 || position > cnt - 1) {
            return;
        }

        VideoEntry entry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.groupType).get(position);
        View itemView = holder.itemView;
        this.currentItem = entry;

        Object object = itemView.getTag();
        if (object == null) {
            return;
        }
        if (object instanceof GroupVideoHolder) {
            // Skips entries with no videos. When there are several, only the first is shown: an
            // entry with 3 videos displays videos.get(0).
            if (entry.videos==null ||entry.videos.size()==0) return;

            GroupVideoHolder vh = (GroupVideoHolder) object;
            VideoDataInfo video = entry.videos.get(0);
            ListAnimImageView.ImageInfo2 imageInfo =
                    ListAnimImageView.newImageInfo(vh.videoShotImg, true);
            imageInfo.url = video.videoCapture;
            // Zero-based, unlike EndWatchVideoCard, which stores position + 1.
            imageInfo.position = position;
            imageInfo.timestamp = System.currentTimeMillis();

            // Visibility is set before loadImage is called, so the load runs with the card's
            // current visibility state.
            vh.videoShotImg.setIsVisibleToUser(isVisibleToUser());
            vh.videoShotImg.loadImage(imageInfo, null);
            // The listener is replaced on every bind, so a recycled cell always opens the video
            // bound last.
            vh.rootView.setOnClickListener(new GroupVideoCard$1(this, vh, video));
            vh.videoNameText.setText(video.userName);
            vh.videoTitleText.setText(video.title);
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(
            ViewGroup parent, int viewType, Context context, String eventGroupId) {
        View itemView =
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.item_card_video_group,
                                parent,
                                false);
        itemView.setTag(R.id.card_id, this);
        RecyclerView.ViewHolder holder = new GroupVideoHolder(itemView);
        return holder;
    }

    public static class GroupVideoHolder extends RecyclerView.ViewHolder {
        public ListAnimImageView videoShotImg;
        public TextView videoNameText;
        public TextView videoTitleText;
        public View rootView;

        public GroupVideoHolder(View itemView) {
            super(itemView);
            // rootView is the same object as itemView and holds the click listener.
            this.rootView = itemView;
            this.videoShotImg = itemView.findViewById(R.id.img_video_shot);
            this.videoNameText = itemView.findViewById(R.id.tv_video_name);
            this.videoTitleText = itemView.findViewById(R.id.tv_video_title);
            // bindViewHolder locates this holder through this plain tag.
            this.itemView.setTag(this);
        }
    }

}
