/*
 * Lays out the HOME_PAGE entries that HomePageDataMgr holds under the fixed key "16" as cards,
 * reading the list from the singleton on each query. Entries with selected set become
 * CARD_VIDEO_LAST and rank-1 entries become CARD_GLOBAL_ITEM. onCreateViewHolder rebuilds the card
 * from that ordinal, and onBindViewHolder feeds it the bottom status or the card listener before
 * delegating. Video ids reported through the card listener pile up in videoIds, and data-manager
 * change events redraw the whole list.
 */
package com.app.user.global.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;

import app.common.helper.AppHelper;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.VideoGlobalCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.live.utils.LiveUtils;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoGlobalAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    /**
     * Set to the HomePageDataMgr singleton in the constructor, though the query methods below go
     * to the singleton directly.
     */
    public HomePageDataMgr dataMgr;
    public int bottomStatus = 0;
    /**
     * Distinct, non-empty vids gathered from entries passed to onItemChanged; nothing in this
     * adapter clears it, so it grows for the adapter's lifetime.
     */
    public List<String> videoIds = new ArrayList<>();
    public VideoCardListener cardListener = new VideoCardListener() {
        @Override
        public void onVideoSelected(VideoDataInfo videoInfo, Bitmap videoCover, int adapterPos) {
            VideoAdapterListener listener = mListener;
            if(null != listener) {
                listener.onVideoItemClicked(videoInfo, videoCover, adapterPos);
            }
        }

        @Override
        public void onItemChanged(VideoEntry item, int position) {
            // Skips null entries, null video lists, null videos and empty vids; the contains check
            // keeps each vid once, so an entry reported twice adds nothing, at the cost of a
            // linear scan per video.
            if (item != null && item.videos != null) {
                for (VideoDataInfo videoDataInfo : item.videos) {
                    if (videoDataInfo != null && !TextUtils.isEmpty(videoDataInfo.vid) && !videoIds.contains(videoDataInfo.vid)) {
                        videoIds.add(videoDataInfo.vid);
                    }
                }
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imgInfo) {

        }
    };
    public VideoGlobalAdapter(Context context) {
        this.context = context;
        this.dataMgr = HomePageDataMgr.Holder.INSTANCE;

        // Ids come from getItemId, which uses the entry's hashCode, so rows keep their identity
        // across notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public List<VideoEntry> getVideoList() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "16");
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> entryList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "16");

        return null != entryList ? entryList.size() : 0;
    }

    @Override
    public long getItemId(int pos) {
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "16");
        int itemId = items.get(pos).hashCode();
        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> entryList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "16");
        // selected is tested before rank, so a selected rank-1 entry shows as CARD_VIDEO_LAST; any
        // other entry, or an out-of-range position, yields -1.
        if(entryList != null && position < entryList.size()) {
            VideoEntry align = entryList.get(position);
            if(align.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }
            if(align.rank == 1) {
                return BaseCard.CardType.CARD_GLOBAL_ITEM.ordinal();
            }
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Rank-1 entries take one span and everything else takes two, including the
                    // cases of a missing list or a position outside it; in a two-column grid that
                    // puts rank-1 entries two to a row.
                    List<VideoEntry> itemList = getVideoList();
                    if(null == itemList) {
                        return 2;
                    }

                    if(position < 0 || position >= itemList.size()) {
                        return 2;
                    }

                    if(itemList.get(position).rank == 1) {
                        return 1;
                    }

                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (null != holder && null != holder.itemView) {
            Object cardTag = holder.itemView.getTag(R.id.card_id);
            if (null != cardTag && cardTag instanceof BaseCard) {
                BaseCard card = (BaseCard) cardTag;

                // Each of the two card kinds gets its own adapter state: VideoLastCard gets the
                // current bottom status, and VideoGlobalCard gets the listener that reports
                // selections and collects vids.
                if (card instanceof VideoLastCard) {
                    VideoLastCard lastCard = (VideoLastCard) card;
                    lastCard.bottomStatus = bottomStatus;
                } else if (card instanceof VideoGlobalCard) {
                    VideoGlobalCard globalCard = (VideoGlobalCard) card;
                    globalCard.statHelper = cardListener;
                }

                String label = LiveUtils.label;
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, pos, context, "16");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, mapped back to its CardType before
        // the factory builds the card.
        BaseCard card = ExtraCardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, "16");
    }

    @Override
    public void setBottomStatus(int status) {
        // Only stores the value; cards read it when next bound, so cards already shown keep the
        // old value until they are rebound.
        this.bottomStatus = status;
    }
}
