/*
 * Feeds a RecyclerView with the nearby channel's rows without copying them. Every count, id, type
 * and span lookup re-reads the list that the shared HomePageDataMgr singleton keeps under the key
 * built from channelId. A row's selected flag and rank pick a card type, and that type's ordinal
 * is the view type that CardFactory turns back into a card when a holder is created. Binding takes
 * the card from the holder's tag, gives it this adapter's state and listeners, and then lets the
 * card draw the row. Data changes reach the view only through onDataChanged.
 */
package com.app.user.adapter;

import app.pay.CommonUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.VideoCardListener;
import app.homepage.card.VideoCardListenerAdapter;

import app.counter.VideoEntry;

import app.common.helper.AppHelper;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.VideoNearbyCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.List;

public class VideoNearbyAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    /**
     * Footer state copied into VideoLastCard rows on each bind; changing it does not redraw rows
     * already on screen.
     */
    public int bottomStatus = 0;
    /**
     * Used as a decimal string key into the data manager, so the default 0 reads the list stored
     * under "0".
     */
    public int channelId = 0;
    public Context context;

    public VideoNearbyAdapter(Context context) {
        this.context = context;
        // Stable ids let RecyclerView keep matching rows to their holders across the full
        // refreshes that onDataChanged triggers.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        // The manager does not say which rows changed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Moves the adapter to the list of this channel (the nearby query type).
     */
    public void setType(int type) {
        this.channelId = type;
    }

    /**
     * Drops the rows of the adapter's channel from the shared data manager.
     */
    public void destroy() {
        HomePageDataMgr.Holder.INSTANCE.clearCache("" + channelId);
    }

    public List<VideoEntry> getItems() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + channelId);
    }

    @Override
    public int getItemCount() {
        // A missing list counts as empty instead of failing.
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + channelId);
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + channelId);
        // The id is the entry's hashCode; unlike getItemCount, this expects the list to exist and
        // the position to be inside it.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + channelId);
        // Positions past the end of the list fall through to the undefined card type instead of
        // throwing.
        if (items != null && position < items.size()) {
            VideoEntry videoEntry = items.get(position);
            // selected is checked before rank, so a selected entry with rank 1 becomes a
            // VideoLastCard, not a nearby video card.
            if (videoEntry.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }

            if (videoEntry.rank == 1) {
                return BaseCard.CardType.CARD_VIDEO_NEARBY.ordinal();
            } else if (videoEntry.rank == 1021){
                return BaseCard.CardType.CARD_NEARBY_LOCATION_ITEM.ordinal();
            } else if (videoEntry.rank == 1053){
                return BaseCard.CardType.CARD_HEADER_SELECT_DIMENSION_ITEM.ordinal();
            } else if (videoEntry.rank == 1084){
                return BaseCard.CardType.CARD_NEARBY_INTERESTED_ITEM.ordinal();
            }
        }
        // Any other rank, including 0, and any missing row map to this type.
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only a grid needs span sizes; other layout managers are left unchanged.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // video items take one span, every other item fills the row
                    List<VideoEntry> list = getItems();
                    if (list != null && position >= 0 && position < list.size()) {
                        // The span depends on rank alone, so a selected rank-1 entry still takes
                        // one span, while location, dimension-header and interested rows take
                        // three.
                        if (list.get(position).rank == 1) {
                            return 1;
                        }
                    }
                    return 3;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // The card object is kept as a tag under R.id.card_id; a holder without a BaseCard tag
            // is skipped and keeps its old content.
            Object object = holder.itemView.getTag(R.id.card_id);
            if (object != null && object instanceof BaseCard) {
                BaseCard currentCard = (BaseCard) object;
                if (currentCard instanceof VideoLastCard) {
                    VideoLastCard videoLastCard = (VideoLastCard) currentCard;
                    // Only these two card types get their own fields; the shared fields below are
                    // set on every card.
                    videoLastCard.bottomStatus = bottomStatus;
                } else if (currentCard instanceof VideoNearbyCard) {
                    VideoNearbyCard videoCard = (VideoNearbyCard) currentCard;
                    videoCard.tabId = channelId;
                    // The nearby card reports taps through cardListener, which forwards them to
                    // the adapter's mListener.
                    videoCard.statHelper = cardListener;
                }
                currentCard.pageShowListener = mPageShowListener;
                // Clears the card's listener on every bind, so a listener left on a recycled card
                // does not carry over.
                currentCard.setListener(null);
                currentCard.handler = AppHelper.getHandler(context);
                // All fields are assigned before this call, so the card sees them while it binds.
                currentCard.bindViewHolder(holder, position, context, CommonUtils2.appendIntAndString(new StringBuilder(), channelId, ""));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always an ordinal produced by getItemViewType, so values()[viewType] gives
        // back the same CardType; any other int would throw ArrayIndexOutOfBoundsException.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, CommonUtils2.appendIntAndString(new StringBuilder(), channelId, ""));
    }

    public VideoCardListener cardListener = new VideoCardListenerAdapter() {
        @Override
        public void onVideoSelected(VideoDataInfo videoDataInfo, Bitmap bmp, int position) {
            // Taps that arrive before the page registers mListener are dropped.
            if (mListener != null) {
                mListener.onVideoItemClicked(videoDataInfo, bmp, position);
            }
        }
    };

    @Override
    public void setBottomStatus(int status) {
        // This only stores the value; a visible VideoLastCard picks it up at its next bind.
        bottomStatus = status;
    }

    /** The location state of the nearby page (LocationService's checkStatus value). */
    public int locateStatus;
    /** Set while the page pulls a new list. */
    public boolean loading;

    public void setLocateStatus(int status) {
        locateStatus = status;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Told of a tap on the page's "turn on location" entry (the page opens the location settings). */
    public View.OnClickListener locateClickListener;

    public void setOnLocateClickListener(View.OnClickListener listener) {
        this.locateClickListener = listener;
    }
}
