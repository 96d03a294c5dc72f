/*
 * Binds a grid card from the first video of one home-page entry: the user's name, a watch-count
 * view, the country flag, an animated cover and a click listener. The holder tags its own view so
 * bindViewHolder can recover it. The card height is BaseCard.defaultCardHeight, set in the holder
 * and reapplied on each bind. Every bind that passes the position check ends with exactly one
 * reportItemClick call, whether it returns early for a missing holder or an empty video list or
 * finishes normally.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.letter.chat.StatsReporter;
import app.counter.VideoEntry;
import app.global.CountryCodes;
import app.live.video.VideoDataCallback;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListDownloader;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.ListAnimImageView;
import com.app.view.VideoWatchNumView;

import java.util.ArrayList;

public class WorldAroundCard extends HomeCommonCard {
    public VideoDataCallback videoDataCallback;
    public VideoListDownloader userManager;
    public StatsReporter cardHelper = new StatsReporter();

    @Override
    public int getItemHeight() {
        return BaseCard.defaultCardHeight;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String type) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        int dataCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).size();
        // Valid positions are 0 to size-1; an empty list rejects every position before anything is
        // reported.
        if (position < 0 || position > dataCount - 1) {
            return;
        }
        VideoEntry entry = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).get(position);
        final View convertView = holder.itemView;
        adjustHeight(convertView);
        this.currentItem = entry;
        Object tag = convertView.getTag();
        // The early returns still report the entry, so reporting does not depend on having a
        // holder or videos.
        if (tag == null || !(tag instanceof WorldAroundHolder)) {
            reportItemClick(type, entry, position);
            return;
        }
        final ArrayList<VideoDataInfo> currentListData = entry.videos;
        if (currentListData == null || currentListData.size() <= 0) {
            reportItemClick(type, entry, position);
            return;
        }

        WorldAroundHolder currentRankHolder = (WorldAroundHolder) tag;
        // This is the same list as currentListData, and only its first video is shown.
        final VideoDataInfo curVideoFirst = entry.videos.get(0);
        if (curVideoFirst != null) {
            currentRankHolder.watchNumView.setVisibility(View.VISIBLE);
            currentRankHolder.itemNameText.setText(curVideoFirst.userName);
            currentRankHolder.watchNumView.setVideoDataInfo(curVideoFirst);

            String url = CountryCodes.getCountryFlagUrl(curVideoFirst.countryCode);
            // An empty flag URL hides the flag image; a non-empty one is loaded with no
            // placeholder (0).
            if (TextUtils.isEmpty(url)) {
                currentRankHolder.itemImage.setVisibility(View.GONE);
            } else {
                currentRankHolder.itemImage.loadImageWithPlaceholder(url, 0);
            }

            currentRankHolder.shotView.setIsVisibleToUser(isVisibleToUser());
            ListAnimImageView.ImageInfo2 imageInfo2 = ListAnimImageView.newImageInfo(currentRankHolder.shotView, true);
            imageInfo2.url = getVideoTitle(curVideoFirst);
            // 1-based: adapter position 3 is sent as 4.
            imageInfo2.position = position + 1;
            imageInfo2.timestamp = System.currentTimeMillis();
            currentRankHolder.shotView.loadImage(imageInfo2, null);

            // The click listener is attached only when the first video is non-null, and it
            // receives that video, the holder and the position.
            convertView.setOnClickListener(new WorldAroundCard$1(this, context, curVideoFirst, currentRankHolder, position));
        }
        reportItemClick(type, entry, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int position, Context context, String type) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.card_world_around, parent, false);
        convertView.setTag(R.id.card_id, this);
        WorldAroundHolder holder = new WorldAroundHolder(convertView);
        return holder;
    }

    /**
     * Caches the cover, watch-count, name and flag views; the constructor also sets the view to
     * the default card height.
     */
    public static class WorldAroundHolder extends HomeCommonCard.HomeCommonCardHolder {
        public ListAnimImageView shotView;
        public VideoWatchNumView watchNumView;
        public TextView itemNameText;
        public FrescoImageWarpper itemImage;

        public WorldAroundHolder(View itemView) {
            super(itemView);
            shotView = (ListAnimImageView) itemView.findViewById(R.id.img_video_shot);
            watchNumView = (VideoWatchNumView) itemView.findViewById(R.id.num_view); //观看数量view
            itemNameText = (TextView) itemView.findViewById(R.id.around_item_name);
            itemImage = (FrescoImageWarpper) itemView.findViewById(R.id.around_img);
            TextView flagText = (TextView) itemView.findViewById(R.id.flag_text);
            BaseImageView flagImg = (BaseImageView) itemView.findViewById(R.id.flag_img);
            setViewHeight(itemView, BaseCard.defaultCardHeight);
            itemView.setTag(this);
        }
    }
}
