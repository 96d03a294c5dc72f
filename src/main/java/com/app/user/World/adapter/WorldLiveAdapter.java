/*
 * Feeds a RecyclerView grid from the shared HomePageDataMgr list stored under HOME_PAGE and "75".
 * It re-reads that list for every count, type and span query rather than keeping a copy. Each
 * entry's selected flag and rank pick a card type. CardFactory builds the card for that type, and
 * the card kept in the item view's tag does the binding once the adapter has pushed shared fields
 * into it. Any data change redraws the whole list, and setBottomStatus takes effect only on the
 * next bind of a VideoLastCard.
 */
package com.app.user.World.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.WorldAroundCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;

import app.common.helper.AppHelper;
import app.counter.VideoEntry;

import java.util.List;

public class WorldLiveAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    public Context context;
    public VideoListDownloader listener;
    /**
     * Footer state copied into each VideoLastCard at bind time; starts at 0.
     */
    public int bottomStatus = 0;

    public WorldLiveAdapter(Context context, VideoListDownloader listener) {
        this.context = context;
        this.listener = listener;
        // Stable ids come from getItemId, which uses the hashCode of the entry at each position.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        // A full refresh, because the callback does not say which entries changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "75");
        return data != null ? data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "75");
        return data.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "75");
        if (data != null && position < data.size()) {
            VideoEntry item = data.get(position);
            // The checks run in order, so a selected entry becomes CARD_VIDEO_LAST even when its
            // rank is 1 or 1067. Any other entry, or a position past the end of the list, falls
            // through to CARD_UNDEFINED_TYPE_CARD.
            if (item.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else if (item.rank == 1) {
                return BaseCard.CardType.CARD_WORLD_AROUND.ordinal();
            } else if (item.rank == 1067) {
                return BaseCard.CardType.CARD_WORLD_TITLE.ordinal();
            }
        }
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Rank-1 entries take one span and everything else, including out-of-range positions,
            // takes three. In a three-span grid that puts rank-1 cards three to a row and gives
            // every other card a full row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "75");
                    if (data != null) {
                        if (i >= 0 && i < data.size()) {
                            VideoEntry item = data.get(i);
                            if (item.rank == 1) {
                                return 1;
                            }
                        }
                    }
                    return 3;  //占三份
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // Only holders whose view carries a BaseCard under R.id.card_id are bound; any other
            // holder is left as it is.
            Object tag = holder.itemView.getTag(R.id.card_id);
            if (tag != null && tag instanceof BaseCard) {
                BaseCard card = (BaseCard) tag;
                if(card instanceof VideoLastCard){
                    ((VideoLastCard) card).bottomStatus = bottomStatus;
                }else if(card instanceof WorldAroundCard){
                    ((WorldAroundCard) card).videoDataCallback = null;
                    ((WorldAroundCard) card).userManager = listener;
                    card.cardFlag = 107;
                    card.loadState = 107;
                }
                // The page-show listener and handler are set before bindViewHolder, so the card
                // already has them while it binds.
                card.pageShowListener = mPageShowListener;
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, position, context, "75");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is a CardType ordinal from getItemViewType, so values()[viewType] maps it
        // back to the same constant.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, "75");
    }

    @Override
    public void setBottomStatus(int status){
        // Does not notify the adapter; the value reaches cards only when they are next bound.
        this.bottomStatus = status;
    }
}
