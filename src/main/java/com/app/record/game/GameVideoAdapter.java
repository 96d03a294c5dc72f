/*
 * Feeds a RecyclerView from the shared HomePageDataMgr list, stored under HOME_PAGE and a key
 * picked from the game type and orientation. Count, view type, item ID and span size each re-read
 * that list on every call, so they always reflect the manager's current data. Each entry's
 * selected flag and rank choose a card type whose ordinal serves as the view type, and CardFactory
 * turns that ordinal back into a card. Binding hands the card the current listeners, a handler and
 * the bottom status, then lets it bind itself.
 */
package com.app.record.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner2.ItemMoveListener;

import app.common.helper.AppHelper;

import app.counter.VideoEntry;

import app.homepage.card.VideoCardListener;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BannerCard;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.VideoGameCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.view.ListAnimImageView;

import game.video.GameTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class GameVideoAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    /**
     * Highest position bound so far; it only grows.
     */
    public int maxBoundPosition;
    public String dataKey;
    public HomePageDataMgr dataMgr;
    /**
     * Copied onto VideoLastCard at bind time, so a change affects only later binds.
     */
    public int bottomStatus = 0;
    public ItemMoveListener bannerListener;


    @Override
    public void setBottomStatus(int status) {
        bottomStatus = status;
    }

    /**
     * Forwards video taps to mListener when one is set; the other callbacks are ignored.
     */
    public VideoCardListener cardListener = new VideoCardListener() {
        @Override
        public void onVideoSelected(VideoDataInfo videoInfo, Bitmap bgBitmap, int positionInList) {
            if (mListener != null) {
                mListener.onVideoItemClicked(videoInfo, bgBitmap, positionInList);
            }
        }

        @Override
        public void onItemChanged(VideoEntry entry, int position) {

        }


        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo) {

        }
    };

    public GameVideoAdapter(Context c, int gameType, int orientation) {
        context = c;
        if (orientation == 1) {
            dataKey = GameTypeInfo.homeCacheKey(gameType);
        } else {
            dataKey = GameTypeInfo.cacheKey(gameType);
        }
        // The same singleton the data reads use through Holder.INSTANCE; this field is used only
        // by refresh.
        dataMgr = HomePageDataMgr.Holder.INSTANCE;

        // Stable IDs come from getItemId, which uses each entry's hashCode.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public void refresh() {
        // Clears the manager's cache for this key, then redraws with whatever list the manager now
        // returns.
        dataMgr.clearCache("" + dataKey);
        notifyDataSetChanged();
    }

    public ArrayList<VideoEntry> getData() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + dataKey);
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + dataKey);
        // A missing list counts as zero items.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        ArrayList<VideoEntry> dataList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + dataKey);
        // No null or range check here, unlike getItemViewType.
        VideoEntry entry = dataList.get(position);
        long itemId = entry.hashCode();
        return itemId;
    }


    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> dataList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + dataKey);
        if (dataList != null && position < dataList.size()) {
            VideoEntry card = dataList.get(position);
            // The selected flag overrides rank. Rank 1 maps to the game card, 1020 to a banner and
            // 1046 to an operation item, so an entry with rank 1020 and selected true becomes
            // CARD_VIDEO_LAST.
            if (card.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else {
                if (card.rank == 1) {
                    return BaseCard.CardType.CARD_VIDEO_GAME.ordinal();
                } else if (card.rank == 1020) {
                    return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
                } else if (card.rank == 1046) {
                    return BaseCard.CardType.CARD_GAME_OPERATION_ITEM.ordinal();
                }
            }
        }
        // Any other rank, a missing list or an out-of-range position falls back to the undefined
        // card type.
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Span sizes are set only for a GridLayoutManager: rank-1 entries take one span and
        // everything else takes two, so on a two-span grid game cards sit two per row.
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<VideoEntry> videoData = getData();
                    if (videoData == null || position < 0 || position >= videoData.size()) {
                        // A missing list or an out-of-range position defaults to full width.
                        return 2;
                    } else {
                        int spanSize = (videoData.get(position).rank == 1) ? 1 : 2;
                        return spanSize;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder hold, final int position) {
        if (hold != null && hold.itemView != null) {
            // The card is read from the item view's tag under R.id.card_id; a holder without it is
            // skipped, but it still updates maxBoundPosition.
            Object object = hold.itemView.getTag(R.id.card_id);
            if (object != null && object instanceof BaseCard) {
                BaseCard card = (BaseCard) object;
                if (card instanceof VideoLastCard) {
                    ((VideoLastCard) card).bottomStatus = bottomStatus;
                } else if (card instanceof VideoGameCard) {
                    ((VideoGameCard) card).cardListener = cardListener;
                }
                // These are reassigned on every bind, so a recycled card picks up the current
                // listener and handler.
                card.pageShowListener = mPageShowListener;
                card.handler = AppHelper.getHandler(context);
                if (card instanceof BannerCard && bannerListener != null) {
                    ((BannerCard) card).itemMoveListener = bannerListener;
                }
                card.bindViewHolder(hold, position, context, dataKey);
            }

            if (position > maxBoundPosition) {
                maxBoundPosition = position;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType is a CardType ordinal from getItemViewType, mapped back through values() on the
        // same enum.
        BaseCard ca = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return ca.createViewHolder(parent, viewType, context, dataKey);
    }


}
