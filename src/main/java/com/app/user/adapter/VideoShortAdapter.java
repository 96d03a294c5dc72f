/*
 * Shows the home-page items that the shared HomePageDataMgr singleton keeps under key "22" as a
 * RecyclerView of cards. Count, id and view type each read that list again, so the adapter keeps
 * no copy and needs notifyDataSetChanged, through onDataChanged or refreshHomeData, after the
 * manager's data changes. onCreateViewHolder builds a card through CardFactory from the view-type
 * ordinal. onBindViewHolder reads the card back from the item view's R.id.card_id tag and copies
 * adapter settings into it before it binds. cardEventListener forwards clicks to mListener and
 * records the feeds that cards report into seenIds and feedSet, which callers read or clear under
 * locks on those collections.
 */
package com.app.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import com.app.user.VideoListDownloader;
import app.counter.VideoEntry;
import base.app.home.view.card.CardActionListener;
import app.homepage.card.VideoCardListener;
import com.app.homepage.view.card.CardFactory;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.HomeVideoShortCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.VideoShortCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class VideoShortAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    /**
     * Only VideoLastCard receives this value, on each full bind; setBottomStatus does not notify,
     * so a shown last card picks it up at its next bind.
     */
    public int bottomStatus = 0;
    public Context context;
    public VideoListDownloader cardActionHandler;
    /**
     * Feed ids that cards reported, in first-seen order; this adapter only ever stores 0 as the
     * value, so the keys carry the data. Access here locks on the map itself.
     */
    public LinkedHashMap<String,Integer> seenIds = new LinkedHashMap<>();
    /**
     * FeedBO objects that cards reported, deduplicated by their equals and hashCode; access here
     * locks on the set itself.
     */
    public HashSet<FeedBO> feedSet = new HashSet<>();

    public CardActionListener cardListener = null;
    public int cardStyle = 1;

    /**
     * Only HomeVideoShortCard receives these, on bind; setCardPadding sets them.
     */
    public byte cardPaddingX;
    public byte cardPaddingY;

    /**
     * Stays -1 until set and is copied into each VideoShortCard's progress field on bind.
     */
    public int selectedPosition = -1;

    public VideoShortAdapter(Context context, VideoListDownloader cardActionHandler) {
        this.context = context;
        this.cardActionHandler = cardActionHandler;

        // getItemId supplies the ids, so across notifyDataSetChanged RecyclerView can match
        // existing holders to entries instead of treating every row as new.
        setHasStableIds(true);
    }

    /**
     * Nothing is notified here, so cards already on screen show the new value only after they are
     * bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Copied into VideoShortCard.uploadState on bind; like the selected position, it reaches
     * visible cards only when they rebind.
     */
    public void setCardStyle(int style){
        this.cardStyle = style;
    }

    public void refreshHomeData() {
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        // Drops the "22" entries from both manager maps and clears that key's indexes before the
        // redraw, so the following count and bind read whatever the manager then holds for that
        // key.
        dataMgr.homeData.remove("22");
        dataMgr.liveRoomData.remove("22");
        dataMgr.clearIndexes("22");
        notifyDataSetChanged();
    }

    public void clearFeedSet() {
        synchronized(feedSet){
            feedSet.clear();
        }
    }

    public void clearSeenIds() {
        synchronized (seenIds){
            seenIds.clear();
        }
    }

    /**
     * The lock covers only reading the field: callers get the live set, not a copy, and must lock
     * on it themselves to iterate while cards may still add to it.
     */
    public HashSet<FeedBO> getFeedSet() {
        synchronized(feedSet){
            return feedSet;
        }
    }

    public LinkedHashMap<String,Integer> getSeenIds() {
        synchronized (seenIds){
            return seenIds;
        }
    }

    /**
     * Reads the shared manager on each call; the result can be null when nothing is held for "22".
     */
    public ArrayList<VideoEntry> getData() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "22");
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "22");
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        ArrayList<VideoEntry> data = getData();
        // A null or empty list, or a position past the end, yields id 0; otherwise the id is the
        // entry's hashCode, so it stays stable only while that hashCode does.
        if (data != null && !data.isEmpty() && position < data.size()){
            return data.get(position).hashCode();
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "22");
        if (list != null && position < list.size()) {
            VideoEntry d = list.get(position);
            // isLastCard wins over rank: an entry with isLastCard set and rank 4 gets
            // CARD_VIDEO_LAST. Ranks 4 and 1004 both map to the short-video card. Any other rank,
            // or a position past the list, falls through to CARD_UNDEFINED_TYPE_CARD.
            if (d.isLastCard) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else if (d.rank == 4
                    || d.rank == 1004) {
                return BaseCard.CardType.CARD_VIDEO_SHORT.ordinal();
            } else if (d.rank == 1026) {
                return BaseCard.CardType.CARD_UPLOAD_SHORT_VIDEO.ordinal();
            } else if (d.rank == 1020) {
                return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
            }
        }
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // Holders whose item view has no BaseCard under this tag are left unbound.
            Object cardTag = holder.itemView.getTag(R.id.card_id);
            if (cardTag != null && cardTag instanceof BaseCard) {
                BaseCard card = (BaseCard) cardTag;
                if (card instanceof VideoLastCard) {
                    VideoLastCard realCard = (VideoLastCard) card;
                    realCard.bottomStatus = bottomStatus;
                } else if (card instanceof HomeVideoShortCard) {
                    HomeVideoShortCard realCard = (HomeVideoShortCard) card;
                    realCard.cardBinder = this.cardActionHandler;
                    realCard.cardType = 4;
                    realCard.eventListener = this.cardEventListener;
                    realCard.paddingX = cardPaddingX;
                    realCard.paddingY = cardPaddingY;
                }
                card.setCardListener(cardListener);
                // This check is separate from the chain above, so a card that is both a
                // HomeVideoShortCard and a VideoShortCard receives both sets of fields.
                if(card instanceof VideoShortCard){
                    VideoShortCard videoShortCard= (VideoShortCard) card;
                    videoShortCard.playerParams = this.cardActionHandler;
                    videoShortCard.uploadState = this.cardStyle;
                    videoShortCard.progress = selectedPosition;
                    videoShortCard.autoPlay = true;
                    videoShortCard.showExtraInfo = false;
                }
                // Every field is assigned before bindViewHolder, so the bind sees the adapter's
                // current settings; the handler is fetched again on each bind.
                card.pageShowListener = this.mPageShowListener;
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, position, context, "22");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type is a CardType ordinal from getItemViewType; it is turned back into the enum
        // constant so CardFactory can pick the card class.
        return CardFactory.createCard(BaseCard.CardType.values()[type])
                .createViewHolder(parent, type, context, "22");
    }

    @Override
    public void setBottomStatus(int status) {
        this.bottomStatus = status;
    }

    @Override
    public void onDataChanged() {
        // Full redraw; with stable ids, RecyclerView can keep holders whose entry hashCode is
        // unchanged.
        notifyDataSetChanged();
    }

    public void setCardListener(CardActionListener listener) {
        this.cardListener = listener;
    }

    public void setCardPadding(byte paddingX,byte PaddingY){
        this.cardPaddingX = paddingX;
        this.cardPaddingY = PaddingY;
    }

    /**
     * Each HomeVideoShortCard receives this one instance as its eventListener on bind.
     */
    public VideoCardListener cardEventListener = new VideoCardListener() {
        @Override
        public void onVideoSelected(VideoDataInfo videoUri, Bitmap bitmap, int position) {
            if (mListener != null){
                mListener.onVideoItemClicked(videoUri,bitmap,position);
            }
        }

        @Override
        public void onItemChanged(VideoEntry item, int position) {
            // Entries without a FeedBO payload are ignored, so only feed items get recorded.
            if (item == null || item.payload == null || !(item.payload instanceof FeedBO)) return;
            FeedBO feedBO = (FeedBO) item.payload;
            // remember each shown feed once, by id and by object
            synchronized(seenIds){
                if(!seenIds.containsKey(feedBO.getFeedId())){
                    seenIds.put(feedBO.getFeedId(),0);
                }
            }

            synchronized(feedSet){
                if(!feedSet.contains(feedBO)){
                    feedSet.add(feedBO);
                }
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 info) {

        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Non-empty payloads mean a partial update: only the handler is refreshed, and only a
        // VideoShortCard applies the payloads, while other card types keep their content. Null or
        // empty payloads fall back to the full bind.
        if(payloads != null && !payloads.isEmpty()){
            Object tag = holder.itemView.getTag(R.id.card_id);
            if(tag != null && tag instanceof BaseCard) {
                BaseCard card = (BaseCard) tag;
                card.handler = AppHelper.getHandler(context);
                if (card instanceof VideoShortCard) {
                    VideoShortCard videoShortCard= (VideoShortCard) card;
                    videoShortCard.bindPayloads(holder, payloads);
                }
            }
        }else{
            onBindViewHolder(holder, position);
        }
    }
}
