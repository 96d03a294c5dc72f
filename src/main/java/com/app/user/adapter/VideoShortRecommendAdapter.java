/*
 * Shows the HomePageDataMgr list stored under a caller-given dataTag as RecyclerView cards, using
 * the same create-by-ordinal and bind-through-card-tag flow as the other short-video adapters.
 * Count, view type and bind each read the manager list again, so onDataChanged must run after the
 * data changes. Cards report feeds through eventListener, which records their ids in seenIds and
 * the FeedBO objects in feedList in first-reported order. Callers read or clear both collections
 * under locks on the collections themselves.
 */
package com.app.user.adapter;

import android.content.Context;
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

public class VideoShortRecommendAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public int bottomStatus = 0;
    public Context context;
    public VideoListDownloader cardActionHandler;
    public LinkedHashMap<String,Integer> seenIds = new LinkedHashMap<>();
    /**
     * Keeps the order in which feeds were first reported; the contains check that keeps duplicates
     * out uses equals and scans the whole list.
     */
    public ArrayList<FeedBO> feedList = new ArrayList<>();
    /**
     * Key into HomePageDataMgr; every count, type, create and bind call uses the list stored under
     * it.
     */
    public String dataTag = "";

    public CardActionListener cardListener = null;

    public VideoShortRecommendAdapter(Context context, VideoListDownloader cardActionHandler, String dataTag) {
        this.context = context;
        this.cardActionHandler = cardActionHandler;
        // Stable ids are not turned on here, so RecyclerView does not match holders to entries by
        // id.
        this.dataTag = dataTag;
    }

    @Override
    public void onDataChanged() {
        // Marks positions 0 to the current count minus one as changed, for example 0 to 9 with ten
        // items, without insert or remove events, so holders are rebound in place.
        notifyItemRangeChanged(0,getItemCount());
    }

    public void clearFeedList() {
        synchronized(feedList){
            feedList.clear();
        }
    }

    public void clearSeenIds() {
        synchronized (seenIds){
            seenIds.clear();
        }
    }

    /**
     * Only the read of the field is locked: callers get the live list, not a copy, and must lock
     * on it to iterate while cards may add to it.
     */
    public ArrayList<FeedBO> getFeedList() {
        synchronized(feedList){
            return feedList;
        }
    }

    public LinkedHashMap<String,Integer> getSeenIds() {
        synchronized (seenIds){
            return seenIds;
        }
    }

    @Override
    public int getItemCount() {
        // A null list from the manager counts as empty.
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
            // isLastCard is checked before rank. Ranks 4 and 1004 give the short-video card and
            // 1009 gives the feed-top card. An unlisted rank, a null list or a position past the
            // end returns -1.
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
                    // HomeVideoShortCard gets type 7 and this adapter's eventListener; padding is
                    // not set here.
                    realCard.cardType = 7;
                    realCard.eventListener = this.eventListener;
                }
                card.setCardListener(cardListener);
                // This adapter sets only playerParams on a VideoShortCard and leaves its style,
                // progress and autoplay fields as they are.
                if(card instanceof VideoShortCard){
                    VideoShortCard videoShortCard= (VideoShortCard) card;
                    videoShortCard.playerParams = this.cardActionHandler;
                }
                // Unlike VideoShortAdapter, no page-show listener is assigned before the bind.
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, position, context,dataTag);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type is a CardType ordinal that is turned back into the enum constant to choose the
        // card class.
        return CardFactory.createCard(BaseCard.CardType.values()[type])
                .createViewHolder(parent, type, context, dataTag);
    }

    @Override
    public void setBottomStatus(int status) {
        this.bottomStatus = status;
    }

    public void setCardListener(CardActionListener listener) {
        this.cardListener = listener;
    }

    /**
     * HomeVideoShortCard instances receive this listener on bind; it forwards selections to
     * mListener when one is set.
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
            // Only entries carrying a FeedBO payload get recorded.
            if (item == null || item.payload == null || !(item.payload instanceof FeedBO)) return;
            FeedBO feedBO = (FeedBO) item.payload;
            // remember each shown feed once, by id and by object
            synchronized(seenIds){
                if(!seenIds.containsKey(feedBO.getFeedId())){
                    seenIds.put(feedBO.getFeedId(),0);
                }
            }

            synchronized(feedList){
                if(!feedList.contains(feedBO)){
                    feedList.add(feedBO);
                }
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 info) {
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Non-empty payloads refresh the handler and let only a VideoShortCard apply them. Null or
        // empty payloads run the full bind.
        if(payloads != null && !payloads.isEmpty()){
            Object tag = holder.itemView.getTag(R.id.card_id);
            if(tag != null && tag instanceof BaseCard){
                BaseCard card = (BaseCard) tag;
                card.handler = AppHelper.getHandler(context);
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
