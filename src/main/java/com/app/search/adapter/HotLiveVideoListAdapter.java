/*
 * Shows the home-page video list for one page key as grid cards. It reads the rows from the
 * HomePageDataMgr singleton on every call and keeps no copy of its own. getItemViewType maps each
 * entry to a BaseCard.CardType ordinal, and onCreateViewHolder turns that ordinal back into a card
 * through ExtraCardFactory. onBindViewHolder finds the card again through the row view's tag and
 * binds it. The data manager calls onDataChanged, which triggers a full rebind.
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

public class HotLiveVideoListAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    public Context context;
    public String pageKey;
    /**
     * Copied into each VideoLastCard when it is bound. setBottomStatus only stores the value, so
     * cards that are already bound keep the old value until their next bind.
     */
    public int bottomStatus = 0;

    public HotLiveVideoListAdapter(Context context, int layoutType) {
        this.context = context;
        // pageKey is built from layoutType. It selects this adapter's list in HomePageDataMgr and
        // is passed to every card.
        this.pageKey = CommonUtils2.concatIntString(layoutType, "");
        setHasStableIds(true);
    }

    /**
     * Given only to VideoGenderTalentCard rows. It forwards a video tap to the base adapter's
     * mListener when one is set, and ignores the other two events.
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
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list from the manager counts as zero rows.
        final ArrayList<VideoEntry> arrayList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        final ArrayList<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        // The id is the entry's hash code. The stable ids enabled in the constructor use it to
        // keep rows matched across notifyDataSetChanged.
        return data.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey);
        if (null != list && position < list.size()) {
            VideoEntry entry = list.get(position);

            // selected is checked before rank, so a selected entry with rank 1 still gets
            // CARD_VIDEO_LAST.
            if (entry.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }

            // Any rank other than 1, or a position outside the list, falls back to the base
            // adapter's view type.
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
                    // Rank-1 entries take one span and all other rows take two. For example, in a
                    // two-span grid two consecutive rank-1 entries share a row, while every other
                    // entry fills a whole row, as does any row while the list is null.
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
        // Only holders created by a card carry a BaseCard under R.id.card_id; any other holder is
        // left unbound.
        Object tag = holder.itemView.getTag(R.id.card_id);
        if (null == tag || !(tag instanceof BaseCard)) {
            return;
        }
        BaseCard card = (BaseCard) tag;

        // The listener and bottom status are set before bindViewHolder, so the card can use them
        // while binding.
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
        // values()[viewType] throws for any number that is not a CardType ordinal. Every type from
        // getItemViewType, including the base adapter's fallback, must therefore be one.
        return ExtraCardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(parent, viewType, context, pageKey);
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        this.bottomStatus = bottomStatus;
    }

}
