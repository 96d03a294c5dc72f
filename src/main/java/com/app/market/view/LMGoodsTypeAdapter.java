/*
 * Shows a list of UserSummary goods types as type cards in a RecyclerView. Every valid position
 * gets CARD_MARKET_GOODS_TYPE, and CardFactory builds the card for that ordinal. onBindViewHolder
 * recovers the card from the R.id.card_id tag, sets its type to the element at that position and
 * binds it.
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

import app.letter.model.UserSummary;

public class LMGoodsTypeAdapter extends AbsRecyclerViewAdapter {

    /**
     * Null means an empty list; it is read directly on every count and bind.
     */
    public List<UserSummary> types;
    public Context context;

    public LMGoodsTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Positions below types.size() map to the type card; any other position, or a null list,
        // gives -1.
        if (types != null && position < types.size()) {
            return BaseCard.CardType.CARD_MARKET_GOODS_TYPE.ordinal();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        Object cardObj = holder.itemView.getTag(R.id.card_id);
        if ((cardObj instanceof BaseCard)) {
            BaseCard card = (BaseCard) cardObj;
            // Setting type on the card before binding also lets the card's click handler read that
            // same summary later.
            if (card instanceof LMGoodsTypeCard) {
                ((LMGoodsTypeCard) card).type = types.get(position);
                card.bindViewHolder(holder, position, context, "");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the CardType ordinal from getItemViewType, mapped back to the enum for
        // CardFactory.
        RecyclerView.ViewHolder result = CardFactory.createCard(BaseCard.CardType.values()[viewType]).createViewHolder(parent, viewType, context, "");
        return result;
    }
}
