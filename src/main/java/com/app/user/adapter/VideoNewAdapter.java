/*
 * Feeds a RecyclerView with the channel list that the shared HomePageDataMgr singleton holds under
 * the key built from channelId. The list is re-read on every count, id, type and span query, so
 * the adapter keeps no copy. A row's selected flag and rank choose a card type, and that type's
 * ordinal is the view type that CardFactory turns back into a card. Binding takes the card from
 * the holder's tag, gives it this adapter's listeners and state, and then lets the card draw the
 * row. A banner card also gets the banner move listener when one is set.
 */
package com.app.user.adapter;

import app.pay.CommonUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.VideoCardListener;
import app.homepage.card.VideoCardListenerAdapter;

import app.counter.VideoEntry;

import app.common.helper.AppHelper;

import app.banner2.ItemMoveListener;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.VideoNewCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.List;

public class VideoNewAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {


    public int bottomStatus = 0;
    /**
     * Starts at 9, so unless it is changed, this adapter reads the list stored under the key "9".
     */
    public int channelId = 9;
    public Context context;
    /**
     * Handed to banner cards on bind; while it is null, a banner card keeps whatever listener it
     * already holds.
     */
    public ItemMoveListener bannerListener;
    /**
     * Holds the same singleton that the methods below reach directly through Holder.INSTANCE.
     */
    public HomePageDataMgr dataMgr;

    public VideoNewAdapter(Context context) {
        this.context = context;
        dataMgr = HomePageDataMgr.Holder.INSTANCE;
        // Stable ids let RecyclerView match rows to holders across the full refreshes from
        // onDataChanged.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public List<VideoEntry> getItems() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + channelId);
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + channelId);
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + channelId);
        // The id is the entry's hashCode; this expects the list to exist and the position to be in
        // range, unlike getItemCount.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + channelId);
        if (items != null && position < items.size()) {
            VideoEntry videoEntry = items.get(position);
            // Checked before rank, so a selected entry becomes a VideoLastCard whatever its rank.
            if (videoEntry.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }

            if (videoEntry.rank == 1) {
                return BaseCard.CardType.CARD_VIDEO_NEW.ordinal();
            } else if (videoEntry.rank == 1020) {
                return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
            }
        }

        // Other ranks, missing lists and out-of-range positions all land on the undefined card
        // type.
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // video items take one span, every other item fills the row
                    List<VideoEntry> list = getItems();
                    if (list != null && position >= 0 && position < list.size()) {
                        // Only rank decides the span: banner and undefined rows take three, and a
                        // selected rank-1 row still takes one.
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
            // A holder whose itemView has no BaseCard tag under R.id.card_id is not bound.
            Object object = holder.itemView.getTag(R.id.card_id);
            if (object != null && object instanceof BaseCard) {
                BaseCard currentCard = (BaseCard) object;
                if (currentCard instanceof VideoLastCard) {
                    VideoLastCard videoLastCard = (VideoLastCard) currentCard;
                    videoLastCard.bottomStatus = bottomStatus;
                } else if (currentCard instanceof VideoNewCard) {
                    VideoNewCard videoCard = (VideoNewCard) currentCard;
                    // Video cards route taps through cardListener to mListener.
                    videoCard.statHelper = cardListener;
                }
                currentCard.pageShowListener = mPageShowListener;
                currentCard.handler = AppHelper.getHandler(context);
                if (currentCard instanceof BannerCard) {
                    BannerCard bannerCard = (BannerCard) currentCard;
                    // The null check lets a recycled banner card keep the listener it received on
                    // an earlier bind.
                    if (bannerListener != null) {
                        bannerCard.itemMoveListener = bannerListener;
                    }
                }
                // The card reads the fields set above during this call, so they must be assigned
                // first.
                currentCard.bindViewHolder(holder, position, context, CommonUtils2.appendIntAndString(new StringBuilder(), channelId, ""));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType as an ordinal, so values()[viewType] gives back the
        // same CardType.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, CommonUtils2.appendIntAndString(new StringBuilder(), channelId, ""));
    }

    public VideoCardListener cardListener = new VideoCardListenerAdapter() {
        @Override
        public void onVideoSelected(VideoDataInfo videoDataInfo, Bitmap bmp, int position) {
            // Taps that arrive before mListener is registered are dropped.
            if (mListener != null) {
                mListener.onVideoItemClicked(videoDataInfo, bmp, position);
            }
        }
    };

    @Override
    public void setBottomStatus(int status) {
        // This takes effect on VideoLastCard rows only when they are next bound.
        bottomStatus = status;
    }
}
