/*
 * Binds the HomePageDataMgr list stored under dataTag to RecyclerView cards for a tag page. It
 * works from an Activity rather than a plain Context and stamps each HomeVideoShortCard with the
 * given cardTag. As in the other short-video adapters, each count, type and bind reads the shared
 * list again, cards are built by CardFactory from the type ordinal, and the bound card is read
 * back from the item view's R.id.card_id tag. Cards report feeds through eventListener, which here
 * records only their ids in seenIds, so there is no FeedBO collection to read or clear.
 */
package com.app.user.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.VideoListDownloader;
import app.counter.VideoEntry;
import base.app.home.view.card.CardActionListener;
import app.homepage.card.VideoCardListener;
import app.common.helper.AppHelper;
import com.app.homepage.view.card.CardFactory;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.HomeVideoShortCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.VideoShortCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VideoShortTagAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public int bottomStatus = 0;
    /**
     * The Activity is used for the handler lookup, for card creation and as the context each card
     * binds with.
     */
    public Activity activity;
    public VideoListDownloader cardActionHandler;
    /**
     * Feed ids in first-seen order; only 0 is stored as the value, and access here locks on the
     * map.
     */
    public LinkedHashMap<String,Integer> seenIds = new LinkedHashMap<>();
    public String dataTag = "";
    /**
     * Copied into each HomeVideoShortCard's extraTag on bind.
     */
    public String cardTag = "";

    public CardActionListener cardListener = null;

    public VideoShortTagAdapter(Activity activity, VideoListDownloader cardActionHandler, String dataTag,String cardTag) {
        this.activity = activity;
        this.cardActionHandler = cardActionHandler;
        this.dataTag = dataTag;
        this.cardTag = cardTag;
    }

    @Override
    public void onDataChanged() {
        // Sends a change event for positions 0 to the current count minus one, with no insert or
        // remove events.
        notifyItemRangeChanged(0,getItemCount());
    }

    /**
     * Drops the cached items of this tag (both maps and their indexes, as VideoShortAdapter's
     * refreshHomeData does for its tab), then redraws; the tag page calls it as it closes.
     */
    public void refreshData(){
        HomePageDataMgr.Holder.INSTANCE.clearCache(this.dataTag);
        // A full notify follows the cache clear because the item count can change, which a
        // range-changed event would not cover.
        notifyDataSetChanged();
    }

    public void clearSeenIds() {
        synchronized (seenIds){
            seenIds.clear();
        }
    }

    /**
     * Callers get the live map, not a copy; the lock covers only the read of the field.
     */
    public LinkedHashMap<String,Integer> getSeenIds() {
        synchronized (seenIds){
            return seenIds;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.dataTag);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.dataTag);
        if (list != null && position < list.size()) {
            VideoEntry d = list.get(position);
            // isLastCard is checked before rank. Ranks 4 and 1004 give the short-video card, 1026
            // the upload card and 1009 the feed-top card. An unlisted rank or an out-of-range
            // position returns -1.
            if (d.isLastCard) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else if (d.rank == 4 || d.rank == 1004) {
                return BaseCard.CardType.CARD_VIDEO_SHORT.ordinal();
            } else if (d.rank == 1026) {
                return BaseCard.CardType.CARD_UPLOAD_SHORT_VIDEO.ordinal();
            } else if (d.rank == 1009){
                return BaseCard.CardType.CARD_FEED_TOP_ITEM.ordinal();
            }else {
                String.format("getItemViewType: d.mType = %d",d.rank);
                return -1;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            Object cardTag = holder.itemView.getTag(R.id.card_id);
            if (cardTag != null && cardTag instanceof BaseCard) {
                BaseCard card = (BaseCard) cardTag;
                if (card instanceof VideoLastCard) {
                    VideoLastCard realCard = (VideoLastCard) card;
                    realCard.bottomStatus = bottomStatus;
                } else if (card instanceof HomeVideoShortCard) {
                    HomeVideoShortCard realCard = (HomeVideoShortCard) card;
                    realCard.cardBinder = this.cardActionHandler;
                    realCard.cardType = 6;
                    // The local cardTag in this method shadows the field, so the field has to be
                    // reached through this.
                    realCard.extraTag = this.cardTag;
                    realCard.eventListener = this.eventListener;
                }
                card.setCardListener(cardListener);
                if(card instanceof VideoShortCard){
                    VideoShortCard videoShortCard= (VideoShortCard) card;
                    videoShortCard.playerParams = this.cardActionHandler;
                    // These values are fixed here, whereas VideoShortAdapter takes uploadState
                    // from setCardStyle; extra info is shown on this page.
                    videoShortCard.uploadState = 8;
                    videoShortCard.autoPlay = true;
                    videoShortCard.showExtraInfo = true;
                }
                // The handler is fetched again on each bind and assigned before bindViewHolder
                // runs.
                card.handler = AppHelper.getHandler(activity);
                card.bindViewHolder(holder, position, activity,dataTag);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type is a CardType ordinal that is turned back into the enum constant so CardFactory
        // can choose the card.
        return CardFactory.createCard(BaseCard.CardType.values()[type])
                .createViewHolder(parent, type, activity, dataTag);
    }

    @Override
    public void setBottomStatus(int status) {
        this.bottomStatus = status;
    }

    public void setCardListener(CardActionListener listener) {
        this.cardListener = listener;
    }

    /**
     * HomeVideoShortCard instances receive this listener on bind; selections reach mListener only
     * when one is set.
     */
    public VideoCardListener eventListener = new VideoCardListener() {
        @Override
        public void onVideoSelected(VideoDataInfo videoUri, Bitmap bitmap, int position) {
            if (mListener != null) {
                mListener.onVideoItemClicked(videoUri,bitmap,position);
            }
        }

        @Override
        public void onItemChanged(VideoEntry item, int position) {
            // Only entries with a FeedBO payload are recorded.
            if (item == null || item.payload == null || !(item.payload instanceof FeedBO)) return;
            FeedBO feedBO = (FeedBO) item.payload;
            // remember each shown feed id once
            synchronized(seenIds){
                if(!seenIds.containsKey(feedBO.getFeedId())){
                    seenIds.put(feedBO.getFeedId(),0);
                }
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 info) {
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Non-empty payloads only refresh the handler and let a VideoShortCard apply them. Null or
        // empty payloads fall back to the full bind.
        if(payloads != null && !payloads.isEmpty()){
            Object tag = holder.itemView.getTag(R.id.card_id);
            if(tag != null && tag instanceof BaseCard){
                BaseCard card = (BaseCard) tag;
                card.handler = AppHelper.getHandler(activity);
                if(card instanceof VideoShortCard){
                    VideoShortCard videoShortCard= (VideoShortCard) card;
                    videoShortCard.bindPayloads(holder, payloads);
                }
            }
        }else{
            onBindViewHolder(holder, position);
        }
    }
}
