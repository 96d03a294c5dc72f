/*
 * Feeds a list of EntryInfo objects into a RecyclerView, one bag-child card per entry.
 * getItemViewType returns the same card type for every valid position, and onCreateViewHolder
 * turns that ordinal back into a CardType for CardFactory. onBindViewHolder recovers the card from
 * the view's R.id.card_id tag, sets the entry at that position on it and binds it.
 */
package com.app.market.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;

import java.util.List;

import app.letter.model.EntryInfo;

/**
 * Lists one gift bag's entries inside LMGoodsMeldelorCard's horizontal list. The parent card
 * replaces goods and then calls notifyDataSetChanged.
 */
public class LMGoodsGiftAdapter extends AbsRecyclerViewAdapter {

    /**
     * Read on every count and bind, so a replaced list takes effect at the next refresh; null
     * means no rows.
     */
    public List<EntryInfo> goods;
    public Context context;

    public LMGoodsGiftAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A bounds-checked lookup: a position outside the list, or a null entry (instanceof is
        // false for null), gives -1 instead of the card type.
        if (goods != null && position >= 0 && position < goods.size() && (goods.get(position) instanceof EntryInfo)) {
            return BaseCard.CardType.CARD_MARKET_GOODS_BAG_CHILD_ITEM.ordinal();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        // This tag holds the card that LMGoodsGiftItemCard.createViewHolder attached to the view.
        Object cardObj = holder.itemView.getTag(R.id.card_id);
        if ((cardObj instanceof BaseCard)) {
            BaseCard card = (BaseCard) cardObj;
            if (card instanceof LMGoodsGiftItemCard) {
                // A null entry is skipped, so the recycled view keeps whatever it showed before.
                EntryInfo entryInfo = goods.get(position);
                if (entryInfo != null) {
                    ((LMGoodsGiftItemCard) card).giftItem = entryInfo;
                    card.bindViewHolder(holder, position, context, "");
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the CardType ordinal from getItemViewType, mapped back to the enum to choose
        // the card CardFactory builds.
        RecyclerView.ViewHolder result = CardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(parent, viewType, context, "");
        return result;
    }
}
