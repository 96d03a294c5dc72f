/*
 * Feeds a grid RecyclerView with video cards for one label, reading the list from the shared
 * home-page data manager on every call instead of keeping a copy. Each view type is a CardType
 * ordinal chosen from the entry's selected and rank fields, and onCreateViewHolder turns it back
 * into a card through the factory. onBindViewHolder finds that card on the item view's tag and
 * wires listeners, handler and footer state before binding. The span lookup installed on attach
 * makes rank-1 entries single cells and everything else a full row, and data-manager change
 * callbacks trigger a full refresh.
 */
package com.app.user.lable.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;
import app.homepage.card.VideoCardListenerAdapter;
import ui.click.ClickDispatcher;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.BaseCard.CardType;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.VideoLabelCard;
import com.app.homepage.view.card.VideoLabelLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.user.lable.LabelSubCommonFragment;

import java.util.List;

public class LabelSubCommonAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {

    public LabelSubCommonFragment fragment;
    public String labelId;
    public int spanCount;

    public LabelSubCommonAdapter(LabelSubCommonFragment fragment, String labelId, int spanCount) {
        this.fragment = fragment;
        this.labelId = labelId;
        this.spanCount = spanCount;
        // The activity is read once here; getActivity returns null for a fragment that is not
        // attached, and this value is passed to every card.
        this.activity = fragment.getActivity();
    }

    /**
     * Footer load state, copied into the last card only when it is bound, so a new value shows
     * after the next bind.
     */
    public int bottomStatus = 0;

    public Activity activity;

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public List<VideoEntry> getItems() {
        return HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, labelId);
    }

    @Override
    public int getItemCount() {
        if (getItems() != null) {
            return getItems().size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE,labelId);
        return list.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Selected entries take the last-card type before rank is checked; entries that are
        // neither selected nor rank 1, and positions outside the list, fall back to the undefined
        // type.
        final List<VideoEntry> items = getItems();
        CardType cardType = CardType.CARD_UNDEFINED_TYPE_CARD;
        if (items != null && position < items.size()) {
            VideoEntry item = items.get(position);
            if (item.selected) {
                cardType = CardType.CARD_VIDEO_FEATURE_SUB_LABEL_LAST;
            } else {
                if (item.rank == 1) {
                    cardType = CardType.CARD_VIDEO_FEATURE_SUB_LABEL;
                }
            }
        }
        return cardType.ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List<VideoEntry> list = getItems();
                    if (null != list) {
                        if (position >= 0 && position < list.size()) {
                            VideoEntry video = list.get(position);
                            if (video.rank == 1) {  // 单格显示
                                return 1;
                            } else { // 整行显示
                                return spanCount;
                            }
                        }
                    }
                    return spanCount;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            // Only holders whose item view carries a BaseCard under the card_id tag are bound;
            // others are left as they are.
            Object bindData = holder.itemView.getTag(R.id.card_id);
            if (bindData instanceof BaseCard) {
                BaseCard baseCard = (BaseCard) bindData;

                // The else-if gives a card either the footer state and click dispatcher or the
                // video listener, never both.
                if (baseCard instanceof VideoLabelLastCard) {
                    ((VideoLabelLastCard) baseCard).loadState = bottomStatus;
                    ((VideoLabelLastCard) baseCard).clickListener = new ClickDispatcher(this, 27);
                }
                else if (baseCard instanceof VideoLabelCard) {
                    ((VideoLabelCard) baseCard).statHelper = videoCardListener;
                }

                baseCard.pageShowListener = mPageShowListener;
                baseCard.handler = AppHelper.getHandler(activity);
                baseCard.bindViewHolder(holder, position, activity, labelId);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Relies on viewType being an ordinal from getItemViewType, so the values() lookup maps it
        // straight back to the same CardType.
        return CardFactory.createCard(CardType.values()[viewType])
                .createViewHolder(parent, viewType, activity, labelId);
    }

    @Override
    public void setBottomStatus(int status) {
        bottomStatus = status;
    }

    /**
     * Forwards a card's selection to the adapter's item listener, doing nothing while none is set.
     */
    public VideoCardListener videoCardListener = new VideoCardListenerAdapter() {
        @Override
        public void onVideoSelected(VideoDataInfo videoInfo, Bitmap bitmap, int position) {
            if (mListener != null) {
                mListener.onVideoItemClicked(videoInfo, bitmap, position);
            }
        }
    };
}
