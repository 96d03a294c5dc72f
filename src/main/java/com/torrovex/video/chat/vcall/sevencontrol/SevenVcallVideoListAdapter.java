/*
 * Adapts the HomePageDataMgr list stored under dataKey into grid cards and keeps no rows of its
 * own. Every count, id, type and span query reads that list afresh, so whoever fills the store
 * only has to notify. getItemViewType picks a footer card for selected entries, a call card for
 * rank 1, and an undefined card otherwise. onCreateViewHolder turns that ordinal back into a card
 * from ExtraCardFactory, and onBindViewHolder hands each card its per-type state before binding.
 * Taps on call cards reach the adapter listener through itemListener.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.VideoLastCard;
import com.app.homepage.view.card.VideoSevenVcallCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.List;

public class SevenVcallVideoListAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    /**
     * Footer state copied into VideoLastCard on bind; the activity sets 1 after a successful load
     * and 2 after a failed one.
     */
    public int bottomStatus = 0;
    public Context context;
    /**
     * Key of the list in HomePageDataMgr; it is also passed to every card on create and bind.
     */
    public String dataKey;

    public SevenVcallVideoListAdapter(Context context) {
        this.context = context;
        this.dataKey = "66";
        // Ids come from getItemId, which uses the entry's hashCode.
        this.setHasStableIds(true);
    }

    @Override
    public void onDataChanged() {
        // Called by the data manager when the list changes and rebinds every row.
        notifyDataSetChanged();
    }

    public ArrayList<VideoEntry> getData() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoEntry> videoEntries = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
        if (videoEntries != null) {
            return videoEntries.size();
        } else {
            // A missing list counts as empty, which lets the activity show its empty view.
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        VideoEntry videoEntry = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey).get(position);
        // The id is the entry's hashCode, so it stays stable only as long as that hash does for
        // the same entry.
        return videoEntry.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> videoEntries = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataKey);
        if (videoEntries != null && position < videoEntries.size()) {
            VideoEntry videoEntry = videoEntries.get(position);
            // selected takes priority over rank; e.g. a selected rank-1 entry still gets the
            // footer card.
            if (videoEntry.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            } else {
                if (videoEntry.rank == 1) {
                    return BaseCard.CardType.CARD_SEVEN_VCALL.ordinal();
                } else {
                    return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
                }
            }
        } else {
            // Out-of-range positions or a missing list fall back to the undefined card.
            return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The span lookup reads the same shared list: rank 1 takes 1 of the 2 spans, so two
            // fit in a row; any other entry, and any out-of-range index, takes 2 and fills the
            // row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int index) {
                    List<VideoEntry> videoEntries = getData();
                    if (videoEntries != null && index >= 0 && index < videoEntries.size()) {
                        VideoEntry videoEntry = videoEntries.get(index);
                        return videoEntry.rank == 1 ? 1 : 2;
                    } else {
                        return 2;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // The card object is stored as a tag under card_id on the item view; views without one
            // are left unbound.
            Object object = holder.itemView.getTag(R.id.card_id);
            if (object != null && object instanceof BaseCard) {
                BaseCard card = (BaseCard) object;
                if (object instanceof VideoSevenVcallCard) {
                    // Call cards report taps to itemListener and get this adapter's dataKey.
                    card.statHelper = itemListener;
                    VideoSevenVcallCard quavoRiaCard = (VideoSevenVcallCard) object;
                    quavoRiaCard.dataKey = dataKey;
                }
                else if (object instanceof VideoLastCard) {
                    VideoLastCard videoLastCard = (VideoLastCard)object;
                    // The footer card shows the current load status.
                    videoLastCard.bottomStatus = bottomStatus;
                }
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, position, context, dataKey);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here comes from getItemViewType as a CardType ordinal, so it indexes values()
        // directly.
        BaseCard.CardType cardType = BaseCard.CardType.values()[viewType];
        BaseCard baseCard = ExtraCardFactory.createCard(cardType);
        return baseCard.createViewHolder(parent, viewType, context, dataKey);
    }

    @Override
    public void setBottomStatus(int status) {
        this.bottomStatus = status;
    }

    public VideoCardListener itemListener = new VideoCardListener() {
        @Override
        public void onItemChanged(VideoEntry videoEntry, int position) {

        }

        @Override
        public void onVideoSelected(VideoDataInfo videoDataInfo, final Bitmap b, int position) {
            // Forwards a video tap, with its bitmap and position, to mListener when one is set.
            if (mListener != null) {
                mListener.onVideoItemClicked(videoDataInfo,b,position);
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo) {

        }
    };
}
