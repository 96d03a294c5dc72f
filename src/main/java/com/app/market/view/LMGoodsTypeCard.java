/*
 * Card for one goods type that shows an icon and a name. When tapped, it logs the tap and opens
 * LMGoodsListActivity for that type. createViewHolder keeps the context and tags the view with the
 * card, so an adapter can set type before each bindViewHolder. The inner CardHolder's click
 * handler reads type and context from the card at the moment of the tap.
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
import com.app.view.FrescoImageWarpper;

import app.letter.model.UserSummary;

import app.util4.ConfigHelper;

public class LMGoodsTypeCard extends BaseCard {

    /**
     * signature is the image source and avatar the shown name; name and count go to the log call
     * and the list screen.
     */
    public UserSummary type;
    /**
     * Set in createViewHolder and used when a click launches the list screen.
     */
    public Context context;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String clickId) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // With no type, the holder keeps its previous content.
        if (type == null) {
            return;
        }
        if (!(holder instanceof CardHolder)) {
            return;
        }

        ((CardHolder) holder).imageView.loadImageWithPlaceholder(type.signature, R.drawable.default_bmp);
        ((CardHolder) holder).nameText.setText(type.avatar);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type, Context context, String clickId) {
        this.context = context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.lm_goods_type_item, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new CardHolder(itemView);
    }

    public class CardHolder extends RecyclerView.ViewHolder {

        public FrescoImageWarpper imageView;
        public TextView nameText;

        public CardHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_goods_type_icon);
            nameText = itemView.findViewById(R.id.tv_goods_type_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before any type is set does nothing; otherwise the tap is logged first
                    // and the list screen is started with the type's name, avatar and count.
                    if (type != null) {
                        ConfigHelper.logStoreGoodsDetail(1, 1, type.count, type.name);
                        LMGoodsListActivity.start(context, type.name, type.avatar, type.count, 1);
                    }
                }
            });
            // The holder is also stored as the view's plain tag, separate from the R.id.card_id
            // tag that holds the card.
            itemView.setTag(this);
        }
    }
}
