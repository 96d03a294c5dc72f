/*
 * Feeds a three-column grid with cards built from the list that HomePageDataMgr holds under a key
 * made from the user id and page id. Each count, view-type and span query rebuilds that list
 * through buildCardList, which can put an add card at its head. getItemViewType maps each entry to
 * a BaseCard.CardType ordinal, and onCreateViewHolder turns that ordinal back into a card through
 * CardFactory. onBindViewHolder gives the card the adapter's current settings before binding. A
 * data-manager callback or setBottomStatus followed by onDataChanged redraws every row.
 */
package com.app.user.anchorpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.CardFactory;
import com.app.user.VideoListDownloader;
import app.counter.VideoEntry;
import base.app.home.view.card.CardActionListener;
import base.app.image.util.ImageLoader;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.AnchorFeedCard;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;

import java.util.ArrayList;

public class MomontAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    /**
     * userId and pageId together form the HomePageDataMgr key used by every lookup, create and
     * bind call below, so both must stay fixed while the adapter is attached.
     */
    public Context context;
    public VideoListDownloader feedLoader;
    public int pageId ;
    public String userId ;
    public CardActionListener cardListener = null;

    /**
     * Copied into a VideoLastCard at bind time, so a new value shows only after the rows are
     * rebound.
     */
    public int bottomStatus = 0;

    /**
     * When true, feed cards are bound with the large layout; when showAddCard is true,
     * buildCardList puts an add card at the head of the list.
     */
    public boolean isSelfPage = false;
    public boolean showAddCard = false;

    @Override
    public void onDataChanged() {
        // Redraws the whole list, because the callback does not say which rows changed.
        notifyDataSetChanged();
    }

    public MomontAdapter(Context con, VideoListDownloader gilLoader, int pageId, String userId) {
        this.context = con;
        this.feedLoader = gilLoader;
        this.pageId = pageId;
        this.userId = userId;
    }


    /**
     * Returns null when the data manager has no list for this key. Callers treat null as an empty
     * list.
     */
    public final ArrayList<VideoEntry> buildCardList() {

        ArrayList<VideoEntry> cards = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE,
                    HomePageDataMgr.getAnchorPageDataKey(userId, pageId));
        if (cards == null) {
            return null;
        }
        // 需要时在列表头部插入添加卡片
        if (showAddCard) {
            // The rank check skips insertion when the head already has rank 1079, so repeated
            // calls on a list that already starts with the add card do not stack several.
            if(cards.size() == 0 || cards.get(0).rank != 1079){
                VideoEntry item = new VideoEntry();
                item.rank = 1079;
                cards.add(0, item);
            }
        }
        return cards;
    }


    @Override
    public int getItemCount() {
        // getItemList (which creates a missing list) runs before every count, so the list is looked up fresh each time the
        // RecyclerView asks.
        HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, HomePageDataMgr.getAnchorPageDataKey(userId, pageId));
        ArrayList<VideoEntry> cards = buildCardList();
        return cards != null ? cards.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, HomePageDataMgr.getAnchorPageDataKey(userId, pageId));
        ArrayList<VideoEntry> cards = buildCardList();
        // A position past the end of the list falls back to the undefined card type instead of
        // throwing.
        if (cards == null || position >= cards.size()) {
            return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
        }

        VideoEntry item = cards.get(position);
        // The last-card flag is checked before rank, so a last card gets CARD_VIDEO_LAST whatever
        // its rank.
        if (item.isLastCard) {
            return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
        }

        // 各类 feed 统一使用紧凑的 feed 卡片
        int cardType = item.rank;
        // Ranks 1003, 1004, 3, 4 and 1 all give CARD_PROFILE_FEED_ITEM. For example, an entry with
        // rank 4 returns that type's ordinal, and any other rank apart from 1079 falls through to
        // the undefined type.
        if (cardType == 1003) {
            return BaseCard.CardType.CARD_PROFILE_FEED_ITEM.ordinal();
        } else if (cardType == 1004) {
            return BaseCard.CardType.CARD_PROFILE_FEED_ITEM.ordinal();
        } else if (cardType == 3) {
            return BaseCard.CardType.CARD_PROFILE_FEED_ITEM.ordinal();
        } else if (cardType == 4) {
            return BaseCard.CardType.CARD_PROFILE_FEED_ITEM.ordinal();
        } else if (cardType == 1) {
            return BaseCard.CardType.CARD_PROFILE_FEED_ITEM.ordinal();
        } else if(cardType == 1079) {
            return BaseCard.CardType.CARD_SHORT_ADD.ordinal();
        }

        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // Span sizes are set only when the layout manager is a GridLayoutManager; under any other
        // manager the last card keeps its default width.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ArrayList<VideoEntry> list = buildCardList();
                    if(list != null && position < list.size()){
                        // The last card takes 3 spans, which is the full row of the three-column
                        // grid the fragment sets. Every other card takes one column.
                        if(list.get(position).isLastCard){
                            return 3;
                        }
                    }
                    return 1;
                }
            });
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        if (holder == null) {
            return ;
        }
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }

        // The card object is read from the item view's tag. If the tag does not hold a BaseCard,
        // the row is left unbound.
        Object obj = itemView.getTag(R.id.card_id);
        if (obj instanceof BaseCard) {
            BaseCard card = (BaseCard) obj;
            if(card instanceof AnchorFeedCard){
                AnchorFeedCard feedCard = (AnchorFeedCard) card;
                // Feed cards are always bound as type 3, and they get the loader so they can reach
                // its download info.
                feedCard.cardType = 3;
                feedCard.useLargeLayout = isSelfPage;
                feedCard.videoDownloadInfo = feedLoader;
            }else if(card instanceof VideoLastCard){
                VideoLastCard lastCard = (VideoLastCard) card;
                lastCard.bottomStatus = bottomStatus;
            }
            card.setCardListener(cardListener);

            card.itemWidth = ImageLoader.getImageWidth(context);
            card.bindViewHolder(holder, index, context, HomePageDataMgr.getAnchorPageDataKey(userId, pageId));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int cardType) {
        // cardType must be an ordinal produced by getItemViewType, because values()[cardType] maps
        // it straight back to the enum.
        return CardFactory.createCard(BaseCard.CardType.values()[cardType]).createViewHolder(viewGroup, cardType
                , context, HomePageDataMgr.getAnchorPageDataKey(userId, pageId));
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        this.bottomStatus = bottomStatus;
    }
}
