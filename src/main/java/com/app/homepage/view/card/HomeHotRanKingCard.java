/*
 * Turns one VideoEntry of the card's dataList into a full-width, auto-playing banner. Each
 * VideoDataInfo in the entry's videos becomes a BannerItemData, and that list goes to the
 * RecyclerViewBanner held by the view holder. Two listeners then read that same banner list by
 * index. When the banner shows an item, they report its user and subtitles through StatsReporter.
 * When an item is tapped, they pass the video and its banner position to cardListener.
 * createViewHolder inflates the layout and builds the holder that bindViewHolder later casts to.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;
import app.letter.chat.StatsReporter;

import com.app.homepage.R;
import com.app.live.activity.VideoDataInfo;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;
import java.util.List;

public class HomeHotRanKingCard extends BaseCard {

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String memInterest) {
        int size = dataList.size();
        // Positions outside 0..size-1 are ignored; with an empty list size-1 is -1, so every
        // position returns here.
        if (position < 0 || position > size - 1) {
            return;
        }
        final VideoEntry videoEntry = dataList.get(position);
        BannerData bannerData = null;
        if (videoEntry != null && videoEntry.videos != null) {
            bannerData = new BannerData();
            ArrayList<BannerItemData> datas = new ArrayList<>();
            List<VideoDataInfo> infos = videoEntry.videos;
            // Items that convertToBannerItemData returns as null are dropped, so banner indexes
            // can differ from indexes in videos; this is why both listeners index bannerRef.data
            // rather than videos.
            for (int i = 0; i < infos.size(); i++) {
                VideoDataInfo info = infos.get(i);
                BannerItemData itemData = BannerItemData.convertToBannerItemData(info);
                if (itemData != null)
                    datas.add(itemData);
            }
            bannerData.data = datas;
        }
        // Without an entry or its videos nothing is bound, and the holder keeps whatever banner it
        // last showed.
        if (bannerData == null) return;

        // Full span makes the banner cover every column when the list uses a staggered grid; under
        // other layout managers the params are left as they are.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) (holder.itemView.getLayoutParams());
            lp.setFullSpan(true);
        }

        // A final copy is needed so the anonymous listeners below can capture the banner list.
        final BannerData bannerRef = bannerData;
        // The cast requires that the holder was built by this card's createViewHolder.
        HomeHotRanKingHolder baseHolder = (HomeHotRanKingHolder) holder;
        RecyclerViewBanner recyclerViewBanner = baseHolder.bannerView;
        // If every video failed conversion the list is empty, and the banner gets neither the new
        // data nor new listeners.
        if (bannerRef.data != null && bannerRef.data.size() > 0) {
            recyclerViewBanner.setAutoPlaying(true);
            recyclerViewBanner.setBannerData(bannerData);
            recyclerViewBanner.setIndicatorInterval(3000);
            recyclerViewBanner.refreshData();

            recyclerViewBanner.setBannerItemShowListener(new ItemMoveListener() {
                @Override
                public void onItemMoved(int prePosition, int newPosition) {
                    // The size check skips a position past the end, e.g. newPosition 3 when the
                    // list holds 3 items.
                    if (bannerRef != null && bannerRef.data != null && bannerRef.data.size() > newPosition) {
                        BannerItemData itemData = bannerRef.data.get(newPosition);
                        // Only items whose object is a VideoDataInfo are reported; any other item
                        // is skipped.
                        if (itemData != null && itemData.object instanceof VideoDataInfo) {
                            VideoDataInfo info = (VideoDataInfo)itemData.object;
                            StatsReporter.reportEventSimple(info.userId, info.subtitleA, info.subtitleB, "MainRankListAdapter", 1, true);
                        }
                    }
                }
            });

            recyclerViewBanner.setBannerClickListener(new RecyclerViewBanner.BannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    // The click is forwarded only when the position is within the list and a
                    // cardListener is set; the banner position is passed on with no bitmap.
                    if (bannerRef != null && bannerRef.data != null && bannerRef.data.size() > position) {
                        if (cardListener != null) {
                            BannerItemData itemData = bannerRef.data.get(position);
                            VideoDataInfo info;
                            if (itemData != null && itemData.object instanceof VideoDataInfo) {
                                info = (VideoDataInfo)itemData.object;
                                cardListener.onVideoSelected(info, null, position);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type, Context context, String memInterest) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_rank_constraint, parent, false);
        // The card_id tag lets code holding the view find the card that created it.
        view.setTag(R.id.card_id, this);
        HomeHotRanKingHolder holder = new HomeHotRanKingHolder(view);
        return holder;
    }

    public static class HomeHotRanKingHolder extends RecyclerView.ViewHolder {
        public RecyclerViewBanner bannerView;
        public HomeHotRanKingHolder(View itemView) {
            super(itemView);
            // The banner view is looked up once by rv_banner and reused on every bind.
            bannerView = (RecyclerViewBanner) itemView.findViewById(R.id.rv_banner);
        }
    }
}
