/*
 * Backs a short-video activity list whose entries come from the HomePageDataMgr singleton under
 * HOME_PAGE and a string dataKey. getItemViewType maps item ranks to card types. onBindViewHolder
 * takes the card stored on each item view and gives it the downloader, source tag and listeners.
 * It also keeps the header card so getHeaderTop can report its position. When a card reports an
 * item change through cardActionListener, the feed id of that item is recorded in cache, in
 * first-seen order. Partial rebinds with payloads go only to VideoShortCard.
 */
package com.app.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.CardFactory;
import app.counter.VideoEntry;
import base.app.home.view.card.CardActionListener;
import app.homepage.card.VideoCardListener;
import com.app.user.VideoListDownloader;
import app.common.helper.AppHelper;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.HomeVideoShortCard;
import com.app.homepage.view.card.VideoActivityHeaderCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.VideoShortCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VideoShortActivityAdapter extends AbsRecyclerViewAdapter
        implements HomePageDataMgr.Listener {

    public Context context;
    /**
     * Passed both as the binder of HomeVideoShortCard and as the player params of VideoShortCard.
     */
    public VideoListDownloader eventListener;
    public String dataKey;
    public String sourceTag = "";
    public int bottomStatus = 0;
    /**
     * Feed ids in the order they first reported a change. This adapter only ever stores 0 as a
     * value and guards every access with the map's own lock.
     */
    public LinkedHashMap<String, Integer> cache = new LinkedHashMap<String, Integer>();
    public VideoActivityHeaderCard headerCard;
    public CardActionListener cardListener = null;
    /**
     * Given to every HomeVideoShortCard at bind time, so each card's item changes and video taps
     * come back here.
     */
    public VideoCardListener cardActionListener = new VideoCardListener() {

        @Override
        public void onItemChanged(VideoEntry dataItem, int statusAfterClick) {
            // Only items whose payload is a FeedBO are recorded, since the key is the feed id.
            if (dataItem != null &&
                    dataItem.payload != null && dataItem.payload instanceof FeedBO) {
                FeedBO fb = (FeedBO) dataItem.payload;
                synchronized (cache) {
                    // Adds each feed id once, so a feed shown again keeps its first position in the
                    // order.
                    if (!cache.containsKey(fb.getFeedId())) {
                        cache.put(fb.getFeedId(), 0);
                    }
                }
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 data) {
        }

        @Override
        public void onVideoSelected(VideoDataInfo data, Bitmap image, int imgIndex) {
            // Forwards the tapped video and its image to the base adapter's listener, if one is
            // set.
            if (mListener != null) {
                mListener.onVideoItemClicked(data, image, imgIndex);
            }
        }
    };


    public VideoShortActivityAdapter(Context ctx, VideoListDownloader binder, String dataKey, String tag) {
        super();
        this.context = ctx;
        this.eventListener = binder;
        this.dataKey = dataKey;
        this.sourceTag = tag;
    }


    @Override
    public void onDataChanged() {
        // Signals changes only for positions 0 up to the current count, so existing holders are
        // rebound in place and no insertions or removals are announced.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * Returns 0 until a header card has been bound.
     */
    public int getHeaderTop() {
        if (headerCard != null) {
            return headerCard.headerItemView.getTop();
        }
        return 0;
    }

    public LinkedHashMap<String, Integer> getCache() {
        // The lock covers only the return. Callers get the live map and must hold its lock
        // themselves while iterating.
        synchronized (cache) {
            return cache;
        }
    }


    public void setCardListener(CardActionListener listener) {
        cardListener = listener;
    }

    public ArrayList<VideoEntry> getData() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
    }

    @Override
    public int getItemCount() {
        List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
        if (data != null) {
            return data.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Read afresh on each call, as in getItemCount, so the type always reflects the manager's
        // current list.
        List<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
        if (data != null && position < data.size()) {
            VideoEntry item = data.get(position);
            // isLastCard is checked first, so a last card keeps its type even when its rank is 4.
            // For example, rank 4 or 1004 gives a short-video card and rank 1033 gives the
            // activity header.
            if (item.isLastCard) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }
            if (item.rank == 4 ||
                    item.rank == 1004) {
                return BaseCard.CardType.CARD_VIDEO_SHORT.ordinal();
            }
            if (item.rank == 1033) {
                return BaseCard.CardType.CARD_SHORT_ACTIVITY_HEADER.ordinal();
            }
            String.format("getItemViewType: d.mType = %d", item.rank);
            return -1;//-1的话会崩溃
        }

        return -1;//-1的话会崩溃
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            View itemView = holder.itemView;
            Object obj = itemView.getTag(R.id.card_id);
            if (obj != null && obj instanceof BaseCard) {
                BaseCard baseCard = (BaseCard) obj;
                if (baseCard instanceof VideoLastCard) {
                    ((VideoLastCard) baseCard).bottomStatus = bottomStatus;
                } else if (baseCard instanceof HomeVideoShortCard) {
                    HomeVideoShortCard card = (HomeVideoShortCard) baseCard;
                    card.cardBinder = this.eventListener;
                    // Each bind gives the card the same fixed value along with this adapter's
                    // binder, source tag and listener.
                    card.cardType = 8;
                    card.extraTag = this.sourceTag;
                    card.eventListener = this.cardActionListener;
                } else if (baseCard instanceof VideoActivityHeaderCard) {
                    // Keeps the most recently bound header card for getHeaderTop.
                    headerCard = (VideoActivityHeaderCard) baseCard;
                }
                // Every card gets cardListener, which may still be null if setCardListener was
                // never called.
                baseCard.setCardListener(cardListener);
                // Checked separately from the chain above, so a VideoShortCard gets the player
                // params whichever branch ran.
                if (baseCard instanceof VideoShortCard) {
                    ((VideoShortCard) baseCard).playerParams = this.eventListener;
                }
                baseCard.handler = AppHelper.getHandler(context);
                baseCard.bindViewHolder(holder, position, context, dataKey);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Turns the ordinal from getItemViewType back into a CardType and lets CardFactory build
        // the matching card.
        BaseCard.CardType type = BaseCard.CardType.values()[viewType];
        BaseCard card = CardFactory.createCard(type);
        return card.createViewHolder(parent, viewType, context, dataKey);
    }

    @Override
    public void setBottomStatus(int status) {
        bottomStatus = status;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind. With payloads, only a VideoShortCard updates, via
        // bindPayloads, while other cards just get a fresh handler.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            View itemView = holder.itemView;
            Object obj = itemView.getTag(R.id.card_id);
            if (obj != null && obj instanceof BaseCard) {
                BaseCard baseCard = (BaseCard) obj;
                baseCard.handler = AppHelper.getHandler(context);
                if (baseCard instanceof VideoShortCard) {
                    ((VideoShortCard) baseCard).bindPayloads(holder, payloads);
                }
            }
        }
    }
}
