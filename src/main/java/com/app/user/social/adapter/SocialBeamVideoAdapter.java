/*
 * Grid adapter for beam video cards. Its items live in the shared HomePageDataMgr store under page
 * key "70" and are read again on every call rather than held here. When the store reports a
 * change, onDataChanged redraws everything. getItemViewType turns each entry into a card type
 * ordinal, and onCreateViewHolder turns that ordinal back into a card through CardFactory.
 * onBindViewHolder finds the card on the row and gives it listeners, a handler and the bottom
 * status before binding it.
 */
package com.app.user.social.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;

import app.common.helper.AppHelper;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.user.social.card.SocialBeamVideoCard;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.List;

public class SocialBeamVideoAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    /**
     * Latest status given by setBottomStatus. It reaches a VideoLastCard only when that card is
     * next bound.
     */
    public int bottomStatus = 0;

    public String pageKey;

    public SocialBeamVideoAdapter(Context ctx) {
        context = ctx;
        pageKey = "70";
        // Stable ids let RecyclerView keep matching rows across notifyDataSetChanged. getItemId
        // supplies them from each entry's hashCode.
        setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public ArrayList<VideoEntry> getData() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
    }

    @Override
    public int getItemCount() {
        List<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        VideoEntry item = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).get(position);
        // The id is the entry's hash, so it stays the same for an entry as long as that entry's
        // hashCode does.
        return item.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        List<VideoEntry> items = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        // A selected entry becomes the last card whatever its rank. An unselected rank 1 entry
        // becomes a beam video card. Anything else, including a position past the end, maps to the
        // undefined card type.
        if (items != null && position < items.size()) {
            VideoEntry entry = items.get(position);
            if (entry.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else {
                switch (entry.rank) {
                    case 1:
                        return BaseCard.CardType.CARD_SOCIAL_BEAM_VIDEO.ordinal();
                    default:
                        break;
                }
            }
        }
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached. Other layout managers keep their own sizing.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<VideoEntry> items = getData();
                    if (items != null) {
                        if (position >= 0 && position < items.size()) {
                            VideoEntry entry = items.get(position);
                            // Only rank is checked here, so a selected rank 1 entry still takes
                            // one span. Example in a two-span grid: two consecutive rank 1 entries
                            // share a row, while an entry of any other rank takes the full width.
                            if (entry.rank == 1) {
                                return 1;
                            }
                        }
                    }
                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // The card is found through the view tag at R.id.card_id. A row without a BaseCard tag
            // is skipped and left unbound.
            Object tag = holder.itemView.getTag(R.id.card_id);
            if (tag != null && tag instanceof BaseCard) {
                BaseCard card = (BaseCard) tag;
                if (card instanceof SocialBeamVideoCard) {
                    // Only beam video cards get the click listener, and only the last card gets
                    // the bottom status. Every card gets the page show listener and the handler.
                    card.statHelper = cardListener;
                } else if (card instanceof VideoLastCard) {
                    VideoLastCard cardLast = (VideoLastCard) card;
                    cardLast.bottomStatus = bottomStatus;
                }
                card.pageShowListener = mPageShowListener;
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, position, context, pageKey);
            }
        }
    }

    /**
     * Forwards a tapped video to the adapter's mListener when one is set. Animation and item
     * change events are ignored.
     */
    public VideoCardListener cardListener = new VideoCardListener() {

        @Override
        public void onVideoSelected(VideoDataInfo info, Bitmap bmp, int pos) {
            if (mListener != null) {
                mListener.onVideoItemClicked(info, bmp, pos);
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 image) {
            // do nothing
        }

        @Override
        public void onItemChanged(VideoEntry entry, int position) {
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a CardType ordinal from getItemViewType, so values()[viewType] recovers the
        // same constant.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        return card.createViewHolder(parent, viewType, context, pageKey);
    }

    @Override
    public void setBottomStatus(int status) {
        bottomStatus = status;
    }
}
