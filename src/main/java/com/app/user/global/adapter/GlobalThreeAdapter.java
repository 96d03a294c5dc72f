/*
 * Shows the HOME_PAGE entries that HomePageDataMgr holds under categoryId as a grid of cards. It
 * reads the list from the shared singleton on every count, id, type and span query instead of
 * keeping its own copy. getItemViewType turns each entry's selected flag and rank into a CardType
 * ordinal, and onCreateViewHolder turns that ordinal back into a card through ExtraCardFactory.
 * onBindViewHolder hands the card this adapter's state before the card binds itself, and as a
 * HomePageDataMgr.Listener the adapter redraws everything whenever the data manager reports a
 * change.
 */
package com.app.user.global.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;

import app.common.helper.AppHelper;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.GlobalCountryCard;
import com.app.homepage.view.card.GlobalHeadCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.live.utils.LiveUtils;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.List;

public class GlobalThreeAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    public byte startPage;
    public byte sourceType;
    public long lastUpdateTime;
    /**
     * Copied into every VideoLastCard at bind time; setBottomStatus only stores it, so cards
     * already on screen see a new value only after they are rebound.
     */
    public int bottomStatus = 1;
    public ItemMoveListener bannerListener;
    /**
     * Key for the HOME_PAGE list in HomePageDataMgr; every data query, view creation and card bind
     * in this adapter uses it.
     */
    public String categoryId = "31";
    /** When a head card last opened a country's list; GlobalHeadCard debounces taps with it. */
    public long lastClickTime;
    public GlobalHeadCard.HeadCardListener headCardListener = new GlobalThreeAdapter$HeadClickListener(this);
    /**
     * Given to each GlobalCountryCard; only selections are forwarded, to the adapter listener with
     * the card's cover and adapter position, while item changes and animation starts are ignored.
     */
    public VideoCardListener cardListener = new VideoCardListener() {
        @Override
        public void onVideoSelected(VideoDataInfo videoInfo, Bitmap videoCover, int adapterPos) {
            VideoAdapterListener listener = mListener;
            if (null != listener) {
                listener.onVideoItemClicked(videoInfo, videoCover, adapterPos);
            }
        }

        @Override
        public void onItemChanged(VideoEntry entry, int position) {

        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imgInfo) {

        }
    };

    public GlobalThreeAdapter(Context context) {
        this.context = context;
        // Stable ids let RecyclerView match rows across the notifyDataSetChanged that
        // onDataChanged issues; the ids come from getItemId.
        setHasStableIds(true);
    }


    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }


    public ArrayList<VideoEntry> getData() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, categoryId);
    }


    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> entryList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, categoryId);

        return null != entryList ? entryList.size() : 0;
    }

    @Override
    public long getItemId(int pos) {
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, categoryId);
        // The id is the entry's hashCode widened to long; it expects the list to be present and
        // pos inside it, which holds for positions below getItemCount.
        int itemId = items.get(pos).hashCode();
        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> entryList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, categoryId);
        // Checks run in order and the first match wins: an entry with selected set and rank 1
        // becomes CARD_VIDEO_LAST, not a country card. Entries matching none of the ranks, or
        // positions past the list, fall back to the base adapter's type.
        if (entryList != null && position < entryList.size()) {
            VideoEntry align = entryList.get(position);
            if (align.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }
            if(align.rank == 1) {
                return BaseCard.CardType.CARD_VIDEO_GLOBAL_COUNTRY.ordinal();
            }
            if( align.rank == 1020) {
                return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
            }
            if (align.rank == 1034) {
                return BaseCard.CardType.CARD_GLOBAL_HEAD.ordinal();
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span sizes are only set when the list uses a grid; with the fragment's three-column
        // grid, rank-1 entries sit three to a row, and every other entry, or any position outside
        // the list, fills a full row.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<VideoEntry> dataList = getData();
                    if (dataList != null && position >= 0 && position < dataList.size() && dataList.get(position).rank == 1) {
                        return 1;
                    }

                    return 3;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (null != holder && null != holder.itemView) {
            // A holder's card is kept on its item view under R.id.card_id; holders without a
            // BaseCard there are left unbound.
            Object cardTag = holder.itemView.getTag(R.id.card_id);
            if (null != cardTag && cardTag instanceof BaseCard) {
                BaseCard card = (BaseCard) cardTag;

                if ((card instanceof VideoLastCard)) {
                    VideoLastCard lastCard=(VideoLastCard)card;
                    lastCard.bottomStatus=bottomStatus;
                }

                if (card instanceof GlobalCountryCard) {
                    GlobalCountryCard globalCard = (GlobalCountryCard) card;
                    globalCard.statHelper = cardListener;
                    // startPage ends up in the card's cardFlag and sourceType in its loadState.
                    byte sourceTypeForState = startPage;
                    byte cardFlag = sourceType;
                    globalCard.cardFlag = sourceTypeForState;
                    globalCard.loadState = cardFlag;
                } else if (card instanceof GlobalHeadCard) {
                    GlobalHeadCard headCard = (GlobalHeadCard) card;
                    headCard.listener3 = headCardListener;
                }
                String label = LiveUtils.label;
                card.handler = AppHelper.getHandler(context);

                // A BannerCard only gets a listener once bannerListener has been set, which the
                // fragment does after calling setAdapter.
                if(card instanceof BannerCard && bannerListener != null) {
                    BannerCard bannerCard = (BannerCard)card;
                    bannerCard.itemMoveListener = bannerListener;
                }

                card.bindViewHolder(holder, pos, context, categoryId);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the CardType ordinal from getItemViewType, so values()[viewType] recovers
        // the same type for the factory.
        BaseCard card = ExtraCardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, categoryId);
    }

    @Override
    public void setBottomStatus(int status) {
        bottomStatus = status;
    }
}
