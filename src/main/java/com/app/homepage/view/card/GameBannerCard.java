/*
 * Binds one full-width row from the card's own dataList, which the adapter must fill before
 * binding. The videos come from a HomeVideoGroup payload when there is one, otherwise from the
 * entry itself. The scroll callback and click listener are wired to the banner, the videos are
 * handed over, and playback is started or stopped according to whether the page is shown.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.homepage.R;
import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListDownloader;
import com.app.widget.gamebanner.FeatureGameBanner;

import java.util.List;

import app.counter.VideoEntry;
import app.homepage.model.HomeVideoGroup;
import app.user.callbacks.VideoInfoCallback;

/**
 * The game banner row of the featured list (rank 1069): the entry's video group pages through a
 * FeatureGameBanner; a tapped page opens its video through the card listener.
 */
public class GameBannerCard extends BaseCard {

    /** The list's loader, kept for the banner's pages. */
    public VideoListDownloader videoListDownloader;
    /** Told of the banner's page changes. */
    public VideoInfoCallback videoInfoCallback;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String key) {
        // Inflated unattached, because RecyclerView attaches item views itself; the card goes
        // under R.id.card_id so the plain tag stays free.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_game_banner_card, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new GameBannerCardHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String key) {
        // Any other holder type, or an out-of-range position, leaves the view unchanged.
        if (!(holder instanceof GameBannerCardHolder) || dataList == null) {
            return;
        }
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        VideoEntry entry = dataList.get(position);
        // Set before the null check, so a null slot clears currentItem to null.
        currentItem = entry;
        if (entry == null) {
            return;
        }
        // A group payload wins: a HomeVideoGroup with three videos gives three pages, whatever
        // entry.videos holds.
        final List<VideoDataInfo> videos = entry.payload instanceof HomeVideoGroup
                ? ((HomeVideoGroup) entry.payload).videos : entry.videos;
        if (videos == null || videos.isEmpty()) {
            return;
        }
        // Full span makes the banner cover every column of a staggered grid; other layout params
        // are left as they are.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        FeatureGameBanner banner = ((GameBannerCardHolder) holder).mBanner;
        banner.setOnPageScroll(videoInfoCallback);
        // Replaced on every bind, so a recycled holder acts on the current videos, not the ones it
        // showed before.
        banner.setOnItemClickListener(new FeatureGameBanner.OnItemClickListener() {
            @Override
            public void onItemClicked(int index, Bitmap bitmap) {
                // An index outside the captured list, such as 3 for three videos, is ignored;
                // without a cardListener, taps do nothing.
                if (cardListener != null && index >= 0 && index < videos.size()) {
                    cardListener.onVideoSelected(videos.get(index), bitmap, index);
                }
            }
        });
        banner.setBannerData(videos);
        // With no pageShowListener the page counts as shown, so the banner plays.
        banner.setPlaying(isVisibleToUser());
    }

    public static class GameBannerCardHolder extends RecyclerView.ViewHolder {
        public FeatureGameBanner mBanner;

        public GameBannerCardHolder(View itemView) {
            super(itemView);
            mBanner = (FeatureGameBanner) itemView.findViewById(R.id.rv_banner);
        }
    }
}
