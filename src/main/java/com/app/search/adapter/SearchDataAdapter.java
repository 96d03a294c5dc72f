/*
 * Feeds a RecyclerView from the HomePageDataMgr singleton's HOME_PAGE list under key "50",
 * fetching that list again on every count, id, view-type and span query instead of keeping its own
 * copy. Each entry's isLastCard flag and rank pick a BaseCard.CardType, and that type's ordinal is
 * the view type. onCreateViewHolder turns the ordinal back into a card through CardFactory, and
 * onBindViewHolder takes the card from the item view's tag and hands it the listener, downloader,
 * bottom status and image loader before binding. As a HomePageDataMgr.Listener it redraws all rows
 * on data changes. Values from setStatus and setListener reach only cards created or bound after
 * those calls.
 */
package com.app.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import com.app.user.VideoListDownloader;
import com.app.homepage.view.card.CardFactory;
import shared.common.image.loader.ImageLoader;
import shared.common.search.callback.SearchListener;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.SearchCommonCard;
import com.app.homepage.view.card.SearchGameCard;
import com.app.homepage.view.card.SearchInterestCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.search.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchDataAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    /**
     * Copied into each new card in onCreateViewHolder, but only while the context is a
     * SearchActivity.
     */
    public byte leftStatus;
    public byte rightStatus;
    /**
     * Handed on only to SearchInterestCard instances at bind time.
     */
    public VideoListDownloader dataManager;
    /**
     * Passed to VideoLastCard on each bind; setBottomStatus changes it without triggering a
     * redraw, so callers notify the adapter afterwards.
     */
    public int bottomStatus = 0;

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Given to game, common and interest cards on bind; until setListener runs, those cards
     * receive null.
     */
    public SearchListener listener;

    /**
     * Drops the cached card lists of the search-related keys.
     */
    public void refreshHomeData() {
        // Each key's cached lists are dropped. The holder instance is re-read before each key,
        // though it is the same singleton every time.
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.clearCache("50");

        dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.clearCache("43");
        dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.clearCache("45");
        dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.clearCache("46");
        dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.clearCache("47");
        dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.clearCache("48");
        dataMgr = HomePageDataMgr.Holder.INSTANCE;
        dataMgr.clearCache("57");

    }

    /**
     * Returns whatever the manager holds for the key, which getItemCount treats as possibly null.
     */
    public ArrayList<VideoEntry> getData() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "50");
    }


    public SearchDataAdapter(Context context, VideoListDownloader dataManager) {
        this.context = context;
        this.dataManager = dataManager;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId derives
        // them from each entry's hashCode.
        this.setHasStableIds(true);

    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "50");
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Unlike getItemCount this has no null or range check, and relies on RecyclerView asking
        // only for positions below getItemCount.
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "50").get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "50");
        VideoEntry item = null;
        // An absent list or a position past its end yields the undefined card type rather than
        // throwing.
        if (list == null || position >= list.size()) {
            return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
        } else {
            item = list.get(position);
        }

        VideoEntry cardItem = item;
        // The last-card flag is tested before rank, so a last card shows as CARD_VIDEO_LAST
        // whatever its rank.
        if (cardItem.isLastCard) {
            return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
        }
        // Rank selects the card: for example 1041 falls into the common-card branch, and 1045
        // reuses the game card like 1039; any rank not listed maps to the undefined card type.
        int type = cardItem.rank;
        if (type == 1) {
            return BaseCard.CardType.CARD_SEARCH_INTEREST.ordinal();
        } else if (type == 1060) {
            return BaseCard.CardType.CARD_FEATURE_SUB_TAG_ITEM.ordinal();
        } else if (type == 1038) {
            return BaseCard.CardType.CARD_SEARCH_GLOBAL.ordinal();
        } else if (type == 1039) {
            return BaseCard.CardType.CARD_SEARCH_GAME.ordinal();
        } else if (type == 1040 || type == 1041 || type == 1042) {
            return BaseCard.CardType.CARD_SEARCH_COMMON.ordinal();
        } else if (type == 1043) {
            return BaseCard.CardType.CARD_SEARCH_TITLE_ITEM.ordinal();
        } else if (type == 1045) {
            return BaseCard.CardType.CARD_SEARCH_GAME.ordinal();
        } else if (type == 1050) {
            return BaseCard.CardType.CARD_SEARCH_TOPIC_FLOW_ITEM.ordinal();
        }
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only when a GridLayoutManager is attached; the fragment
        // attaches one with 3 spans.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "50");
                    if (data != null && position >= 0 && position < data.size()) {
                        VideoEntry item = data.get(position);
                        // Rank-1 entries take one span, so three of them fit in a row of a 3-span
                        // grid; any other entry, and any out-of-range position, takes 3 spans.
                        return item.rank == 1 ? 1 : 3;
                    } else {
                        return 3;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // The card is found through the R.id.card_id tag on the item view; a view without a
            // BaseCard tag is left unbound.
            Object tag = holder.itemView.getTag(R.id.card_id);
            if (tag != null && (tag instanceof BaseCard)) {
                BaseCard card = (BaseCard) tag;
                // Only one branch runs, chosen by the card's class; card types not listed get no
                // listener or downloader.
                if (card instanceof VideoLastCard) {
                    ((VideoLastCard) card).bottomStatus = this.bottomStatus;
                } else if (card instanceof SearchGameCard) {
                    ((SearchGameCard) card).listener = listener;
                } else if (card instanceof SearchCommonCard) {
                    ((SearchCommonCard) card).listener = listener;
                } else if (card instanceof SearchInterestCard) {
                    ((SearchInterestCard) card).listener = listener;
                    ((SearchInterestCard) card).dataManager = dataManager;
                }
                // Every tagged card gets the image loader and the same key before binding,
                // whatever its class.
                card.imageLoader = ImageLoader.getInstance(context);

                card.bindViewHolder(holder, position, context, "50");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so indexing values() maps it
        // straight back to a CardType.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        // Status bytes reach cards only when the adapter is hosted by SearchActivity; otherwise
        // cards keep their own defaults.
        if (context instanceof SearchActivity) {
            card.leftStatus = leftStatus;
            card.rightStatus = rightStatus;
        }
        return card.createViewHolder(parent, viewType, context, "50");
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        this.bottomStatus = bottomStatus;
    }

    @Override
    public void onDataChanged() {
        // All rows are redrawn on any change, because the adapter keeps no copy to diff against.
        notifyDataSetChanged();
    }

    public void setStatus(byte leftStatus, byte rightStatus) {
        this.leftStatus = leftStatus;
        this.rightStatus = rightStatus;
    }
}
