/*
 * Adapts one DetailInfo to a RecyclerView with one row per element of its ids list, every row
 * using the market money-item card type. onCreateViewHolder turns the type ordinal back into a
 * CardType for CardFactory. onBindViewHolder finds the card again through the R.id.card_id tag
 * and, if it is an LMMoneyItemCard, gives it the whole bagData, the optional listener and cardMode
 * before binding it at that position.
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

import app.market.handler.GoodsCoinsHost;

import app.letter.model.DetailInfo;

public class LMGoodsCoinsAdapter extends AbsRecyclerViewAdapter {

    /**
     * Copied into each bound card's selectedDay; starts at 1.
     */
    public int cardMode = 1;
    public Context context;
    public DetailInfo bagData;
    /**
     * Handed to a card only when non-null, so a null listener leaves the card's existing
     * selectListener untouched.
     */
    public GoodsCoinsHost listener;

    public LMGoodsCoinsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count comes from bagData.ids; a null bagData or null ids gives zero rows instead
        // of an exception.
        if (bagData != null && bagData.ids != null) {
            return bagData.ids.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-negative position maps to the single money-item type; -1 comes back only when
        // bagData is null or the position is negative.
        if (bagData != null && position >= 0) {
            return BaseCard.CardType.CARD_MARKET_GOODS_MONEY_ITEM.ordinal();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null || holder.itemView == null || bagData == null) {
            return;
        }
        // createViewHolder stored the card on the item view under R.id.card_id, so the holder's
        // card is recovered from that tag.
        Object cardObj = holder.itemView.getTag(R.id.card_id);
        if ((cardObj instanceof BaseCard)) {
            BaseCard card = (BaseCard) cardObj;
            if (card instanceof LMMoneyItemCard) {
                ((LMMoneyItemCard) card).goods = bagData;
                if (listener != null) {
                    ((LMMoneyItemCard) card).selectListener = listener;
                }
                ((LMMoneyItemCard) card).selectedDay = cardMode;
                card.bindViewHolder(holder, position, context, "");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the CardType ordinal from getItemViewType, turned back into the enum so
        // CardFactory can pick the card.
        RecyclerView.ViewHolder result = CardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(parent, viewType, context, "");
        return result;
    }
}
