/*
 * Shows the home-page video list for one page key as grid cards, with the same logic as
 * HotLiveVideoListAdapter. Every count, id, type and span query fetches the list again from
 * HomePageDataMgr. The card type chosen in getItemViewType travels as an ordinal to
 * onCreateViewHolder, where ExtraCardFactory builds the card. The card is stored on the row view's
 * tag, and onBindViewHolder later reads it from there. onDataChanged from the data manager rebinds
 * everything.
 */
package com.app.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.VideoCardListener;
import app.pay.CommonUtils2;
import app.common.helper.AppHelper;
import app.counter.VideoEntry;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.ExtraCardFactory;
import com.app.homepage.view.card.VideoGenderTalentCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.live.uicommon.R;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.List;

public class InterestVideoListAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    public Context context;
    public String pageKey;
    /**
     * Handed to each VideoLastCard at bind time. Changing it through setBottomStatus does not
     * refresh the rows that are already shown.
     */
    public int bottomStatus = 0;

    public InterestVideoListAdapter(Context context, int layoutType) {
        this.context = context;
        // The key, built from layoutType, picks this adapter's list in HomePageDataMgr, and every
        // card receives it.
        this.pageKey = CommonUtils2.concatIntString(layoutType, "");
        setHasStableIds(true);
    }

    /**
     * Attached only to VideoGenderTalentCard rows. A selected video is passed on to mListener when
     * it is set; animation and item-change events are dropped.
     */
    public VideoCardListener cardListener = new VideoCardListener() {
        @Override
        public void onVideoSelected(VideoDataInfo videoInfo, Bitmap userFace, int position) {
            if (null != mListener) {
                mListener.onVideoItemClicked(videoInfo, userFace, position);
            }
        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo2) {
        }

        @Override
        public void onItemChanged(VideoEntry video, int index) {
        }
    };

    @Override
    public void onDataChanged() {
        // The manager reports no positions, so the whole list is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        final ArrayList<VideoEntry> arrayList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        if (arrayList == null) {
            // A missing list is shown as empty rather than failing.
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        final ArrayList<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        // The entry's hash code is the row id required by setHasStableIds(true).
        return data.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        if (null != list && position < list.size()) {
            VideoEntry entry = list.get(position);

            // A selected entry gets the last-card type whatever its rank.
            if (entry.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }

            // Only rank 1 has a dedicated card. Other ranks and out-of-range positions use the
            // base adapter's type.
            switch (entry.rank) {
                case 1:
                    return BaseCard.CardType.CARD_VIDEO_GENDER_OR_TALENT.ordinal();
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Spans follow rank alone. A rank-1 entry gets 1 span and anything else gets
                    // 2, so in a two-span grid rank-1 entries pair up side by side. A null list or
                    // a position out of range gives 2.
                    List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
                    if (null == list) {
                        return 2;
                    }
                    if (position >= 0 && position < list.size()) {
                        if (list.get(position).rank == 1) {
                            return 1;
                        }
                    }
                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        // Views whose tag under R.id.card_id is not a BaseCard were not built by ExtraCardFactory
        // and are skipped.
        Object tag = holder.itemView.getTag(R.id.card_id);
        if (null == tag || !(tag instanceof BaseCard)) {
            return;
        }
        BaseCard card = (BaseCard) tag;

        // Set before binding so that the card already holds them inside bindViewHolder.
        if (card instanceof VideoGenderTalentCard) {
            card.statHelper = cardListener;
        } else if (card instanceof VideoLastCard){
            ((VideoLastCard) card).bottomStatus = bottomStatus;
        }

        card.handler = AppHelper.getHandler(context);
        card.bindViewHolder(holder, position, context, pageKey);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType indexes CardType.values() directly, so a value that is not an ordinal throws
        // here.
        return ExtraCardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(parent, viewType, context, pageKey);
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        // Stored only; the value reaches VideoLastCard rows at their next bind.
        this.bottomStatus = bottomStatus;
    }

}
