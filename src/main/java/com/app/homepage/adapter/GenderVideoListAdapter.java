/*
 * Shows one channel's video list as a grid of cards. It keeps no list of its own: every read goes
 * to the shared HomePageDataMgr singleton under a key made from the channel id, and onDataChanged,
 * its HomePageDataMgr.Listener callback, redraws every row. Each entry maps to a BaseCard.CardType
 * whose ordinal serves as the view type. onCreateViewHolder turns that ordinal back into a card
 * via CardFactory, and onBindViewHolder takes the card from the item view's tag, gives it
 * listeners, a handler and bottomStatus, then lets it bind itself. cardListener forwards video
 * clicks from cards to the inherited mListener.
 */
package com.app.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner2.ItemMoveListener;
import app.common.helper.AppHelper;
import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;
import app.pay.CommonUtils2;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.VideoGenderTalentCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.List;

public class GenderVideoListAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public ItemMoveListener bannerListener;
    public int bottomStatus = 0;
    public Context context;
    /**
     * Key into HomePageDataMgr for this channel's list. Every data read in this adapter uses it,
     * together with the HOME_PAGE data type.
     */
    public String dataKey;

    public GenderVideoListAdapter(Context context, int channelId) {
        this.context = context;
        this.dataKey = CommonUtils2.concatIntString(channelId, "");
        // Stable ids come from getItemId below, so RecyclerView can match rows across the full
        // refreshes made by onDataChanged.
        setHasStableIds(true);
    }

    @Override // com.app.homepage.presenter.HomePageDataMgr.Listener
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public ArrayList<VideoEntry> getData() {
        // Returns the manager's list for this key rather than a copy, so it reflects later
        // changes.
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.dataKey);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.dataKey);
        return list != null ? list.size() : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        // The id is the hashCode of the entry at this position in the live list, so two entries
        // with equal hash codes get the same id.
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.dataKey).get(position).hashCode();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.dataKey);
        if (list == null || position >= list.size()) {
            return -1;
        }
        VideoEntry entry = list.get(position);
        // The selected flag is checked before rank, so a selected rank-1 entry still becomes a
        // last card. Ranks other than 1 and 1020 give -1.
        if (entry.selected) {
            return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
        }
        if (entry.rank == 1) {
            return BaseCard.CardType.CARD_VIDEO_GENDER_OR_TALENT.ordinal();
        }
        if (entry.rank == 1020) {
            return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
        }
        return -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
                public int getSpanSize(int position) {
                    List<VideoEntry> data = GenderVideoListAdapter.this.getData();
                    // Span depends on rank alone. Rank 1 takes one span and everything else takes
                    // 2, so in a two-span grid rank-1 cards sit in pairs while banner and last
                    // cards fill a row.
                    if (data != null && position >= 0 && position < data.size() && data.get(position).rank == 1) {
                        return 1;
                    }
                    return 2;
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object tag;
        // Binding goes through the card object stored on the item view under the card_id tag. A
        // holder without such a tag is skipped.
        if (holder == null || holder.itemView == null || (tag = holder.itemView.getTag(R.id.card_id)) == null || !(tag instanceof BaseCard)) {
            return;
        }
        BaseCard card = (BaseCard) tag;
        // Every field is set before bindViewHolder, so the card already has its listener, handler
        // and bottomStatus during that bind.
        if (card instanceof VideoGenderTalentCard) {
            ((VideoGenderTalentCard) card).statHelper = this.cardListener;
        } else if (card instanceof VideoLastCard) {
            ((VideoLastCard) card).bottomStatus = this.bottomStatus;
        }
        card.pageShowListener = this.mPageShowListener;
        card.handler = AppHelper.getHandler(this.context);
        if ((card instanceof BannerCard) && this.bannerListener != null) {
            ((BannerCard) card).itemMoveListener = this.bannerListener;
        }
        card.bindViewHolder(holder, position, this.context, this.dataKey);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an ordinal produced by getItemViewType, and it is turned back into a
        // CardType here.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        RecyclerView.ViewHolder viewHolder = card.createViewHolder(parent, viewType, this.context, this.dataKey);
        return viewHolder;
    }

    @Override // com.app.live.activity.adapter.AbsRecyclerViewAdapter
    public void setBottomStatus(int status) {
        this.bottomStatus = status;
    }

    /**
     * Given to each gender/talent card as statHelper. Animation starts and item changes are
     * ignored, and a video selection is passed on only when mListener is set.
     */
    public VideoCardListener cardListener = new VideoCardListener() {
        @Override // app.homepage.card.VideoCardListener
        public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo2) {
        }

        @Override // app.homepage.card.VideoCardListener
        public void onVideoSelected(VideoDataInfo info, Bitmap bitmap, int position) {
            if (GenderVideoListAdapter.this.mListener != null) {
                GenderVideoListAdapter.this.mListener.onVideoItemClicked(info, bitmap, position);
            }
        }

        @Override // app.homepage.card.VideoCardListener
        public void onItemChanged(VideoEntry entry, int position) {
        }
    };
}
