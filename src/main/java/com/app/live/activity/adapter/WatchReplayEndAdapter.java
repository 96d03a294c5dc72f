/*
 * Shows replay-end videos in a grid. On every call it reads HomePageDataMgr's home-page list under
 * dataKey "67" and keeps no copy. Rank-1 entries become ReplayEndVideoCards one span wide; any
 * other entry becomes an UndefinedTypeCard three spans wide. onDataChanged only notifies, because
 * the count, ids and types are read from the manager again each time, and destroy clears that
 * cached list.
 */
package com.app.live.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.VideoCardListener;
import app.counter.VideoEntry;
import app.common.helper.AppHelper;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ReplayEndVideoCard;
import com.app.homepage.view.card.UndefinedTypeCard;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;

public class WatchReplayEndAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    /**
     * The same key is used to read the list, to clear it and to bind the cards.
     */
    public String dataKey = "67";
    public Context context;
    /**
     * Only onVideoSelected does anything: it forwards the tap to mListener when one is set.
     */
    public VideoCardListener videoCardListener = new VideoCardListener() {
        @Override
        public void onItemChanged(VideoEntry entry, int position) {
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 info) {
        }

        @Override
        public void onVideoSelected(VideoDataInfo dataInfo, Bitmap bm, int rank) {
            if (WatchReplayEndAdapter.this.mListener != null) {
                WatchReplayEndAdapter.this.mListener.onVideoItemClicked(dataInfo, bm, rank);
            }
        }
    };

    public WatchReplayEndAdapter(Context context) {
        this.context = context;
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * The status is ignored here.
     */
    public void setBottomStatus(int status) {
    }

    /**
     * Drops the manager's replay-end list under dataKey once no page listens to it any more, so
     * the grid reads empty after the following refresh.
     */
    public void destroy() {
        HomePageDataMgr.Holder.INSTANCE.clearCache(dataKey);
    }

    public int getItemCount() {
        // Each call reads the manager's list again; a null list counts as 0 rows.
        ArrayList<VideoEntry> arrayList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
        return arrayList != null ? arrayList.size() : 0;
    }

    public long getItemId(int position) {
        // Reads the list again and uses the entry's hashCode as its stable id.
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(position).hashCode();
    }

    public int getItemViewType(int position) {
        // dataKey + "" is the same string as dataKey.
        ArrayList<VideoEntry> arrayList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey + "");
        return (arrayList == null || position >= arrayList.size() || arrayList.get(position).rank != 1) ? BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal() : BaseCard.CardType.CARD_REPLAY_END_VIDEO_ITEM.ordinal();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int position) {
                    ArrayList<VideoEntry> arrayList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, WatchReplayEndAdapter.this.dataKey);
                    // Example: an entry of rank 1 takes 1 span; any other rank, or a position out
                    // of range, takes 3.
                    return (arrayList == null || position < 0 || position >= arrayList.size() || arrayList.get(position).rank != 1) ? 3 : 1;
                }
            });
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                Object tag = view.getTag(R.id.card_id);
                if (tag instanceof BaseCard) {
                    BaseCard card = (BaseCard) tag;
                    // Every card gets the same listener and handler; there is no check on card
                    // type.
                    card.cardListener = this.videoCardListener;
                    card.handler = AppHelper.getHandler(this.context);
                    card.bindViewHolder(holder, position, this.context, this.dataKey);
                }
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseCard card;
        // Only the undefined type gets an UndefinedTypeCard; every other view type builds a
        // ReplayEndVideoCard.
        if (viewType == BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal()) {
            card = new UndefinedTypeCard();
        } else {
            card = new ReplayEndVideoCard();
        }
        return card.createViewHolder(viewGroup, viewType, this.context, this.dataKey);
    }
}
