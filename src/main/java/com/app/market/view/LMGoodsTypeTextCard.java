/*
 * Card for a text heading with a "more" link. bindViewHolder shows typeText.label, and tapping the
 * more view logs the tap and opens LMGoodsListActivity with the link's url, label and kind. Unlike
 * LMGoodsTypeCard, context is captured in bindViewHolder, so the more link only has a context once
 * the card has been bound.
 */
package com.app.market.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.market.LMGoodsListActivity;

import app.letter.model.LinkInfo;

import app.util4.ConfigHelper;

public class LMGoodsTypeTextCard extends BaseCard {
    /**
     * Supplies label for the heading, and url, label and kind for the log call and the list
     * screen.
     */
    public LinkInfo typeText;
    public Context context;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String clickId) {
        // Assigned before the null checks, so even a bind that returns early replaces the context
        // used by the more link.
        this.context = context;
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (typeText == null) {
            return;
        }
        if (!(holder instanceof CardHolder)) {
            return;
        }
        ((CardHolder) holder).nameText.setText(typeText.label);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type, Context context, String clickId) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.lm_goods_type_text_more_item, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new CardHolder(itemView);
    }

    public class CardHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public CardHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_goods_type_name);
            // Only the more view gets a click listener; the rest of the row is not clickable, and
            // moreText is not kept on the holder.
            TextView moreText = itemView.findViewById(R.id.tv_goods_more);
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before typeText is set does nothing.
                    if (typeText != null) {
                        ConfigHelper.logStoreGoodsDetail(1, 3, typeText.kind, typeText.url);
                        LMGoodsListActivity.start(context, typeText.url, typeText.label, typeText.kind, 3);
                    }
                }
            });
        }
    }
}
