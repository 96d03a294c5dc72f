/*
 * A RecyclerView adapter that stores no list of its own. Every count, type and bind reads the
 * HomePageDataMgr HOME_PAGE list for gameKey at call time, and onDataChanged redraws everything
 * when the data manager reports a change. getItemViewType maps each entry to a BaseCard.CardType
 * ordinal. onCreateViewHolder turns that ordinal back into a card through CardFactory.
 * onBindViewHolder finds the card in the item view's tag and passes it the listeners and status.
 */
package com.app.record.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.homepage.card.VideoCardListener;
import app.counter.VideoEntry;
import app.common.helper.AppHelper;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.homepage.view.card.GoldGameCard;
import com.app.homepage.view.card.VideoLastCard;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.view.ListAnimImageView;

import java.util.ArrayList;
import java.util.List;

public class GoldGameListAdapter extends AbsRecyclerViewAdapter implements HomePageDataMgr.Listener {
    public Context context;
    public String gameKey;
    /**
     * Copied into a VideoLastCard on its next bind. setBottomStatus does not trigger a redraw.
     */
    public int bottomStatus = 0;

    public GoldGameListAdapter(Context context, String gameKey) {
        this.context = context;
        this.gameKey = gameKey;
    }

    /**
     * Given only to GoldGameCard instances. Only video selection is forwarded to mListener, and
     * the other two callbacks do nothing.
     */
    public VideoCardListener cardListener = new VideoCardListener() {

        @Override
        public void onVideoSelected(VideoDataInfo info, Bitmap bitmap, int position) {
            if (mListener != null) {
                mListener.onVideoItemClicked(info, bitmap, position);
            }
        }

        @Override
        public void onItemChanged(VideoEntry entry, int position) {

        }

        @Override
        public void onAnimStart(ListAnimImageView.ImageInfo2 imageInfo2) {

        }
    };

    @Override
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<VideoEntry> entries = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, gameKey);
        // A missing list counts as empty, so the grid shows no rows instead of failing.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<VideoEntry> cards = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, gameKey);
        // The selected flag wins over rank; for example, an entry with selected true and rank 1
        // becomes CARD_VIDEO_LAST. A position past the end of the list falls through to the
        // undefined type.
        if (null != cards && position < cards.size()) {
            VideoEntry card = cards.get(position);
            if (card.selected) {
                return BaseCard.CardType.CARD_VIDEO_LAST.ordinal();
            }

            if (card.rank == 1) {
                return BaseCard.CardType.CARD_GOLD_GAME.ordinal();
            }

            if (card.rank == 1020) {
                return BaseCard.CardType.CARD_BANNER_ITEM.ordinal();
            }

            if (card.rank == 1046) {
                return BaseCard.CardType.CARD_GAME_OPERATION_ITEM.ordinal();
            }
        }
        //其他类型的卡片
        return BaseCard.CardType.CARD_UNDEFINED_TYPE_CARD.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder whose item view has no BaseCard tag under R.id.card_id is left unbound.
        if (holder != null && holder.itemView != null) {
            Object tag = holder.itemView.getTag(R.id.card_id);
            if (tag instanceof BaseCard) {
                BaseCard card = (BaseCard) tag;
                if (card instanceof VideoLastCard) {
                    ((VideoLastCard) card).bottomStatus = bottomStatus;
                } else if (card instanceof GoldGameCard) {
                    card.statHelper = cardListener;
                }
                card.pageShowListener = mPageShowListener;
                card.handler = AppHelper.getHandler(context);
                card.bindViewHolder(holder, position, context, gameKey);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so values()[viewType] recovers the
        // same CardType.
        return CardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(parent, viewType, context, gameKey);
    }

    @Override
    public void setBottomStatus(int bottomStatus) {
        this.bottomStatus = bottomStatus;
    }
}
