/*
 * Shows an empty-state message in a feed list: createViewHolder inflates the empty layout and tags
 * it with this card, and bindViewHolder writes emptyBean's tip text into the EmptyLayout.
 */
package com.app.follow.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.follow.bean.EmptyBean;
import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.view.EmptyLayout;

public class EmptyCard extends BaseCard {

    /**
     * Supplies the tip text; bindViewHolder reads it on every bind.
     */
    public EmptyBean emptyBean;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String s) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_card  , parent, false);
        view.setTag(R.id.card_id, this);
        return new com.app.follow.card.EmptyCard.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i, Context context, String s) {
        // The holder comes from the item view's plain tag; a missing or foreign tag ends binding.
        Object objTag = viewHolder.itemView.getTag();
        if (null == objTag){
            return;
        }
        if (!(objTag instanceof EmptyCard.ViewHolder)){
            return;
        }
        EmptyCard.ViewHolder holder = (EmptyCard.ViewHolder) viewHolder.itemView.getTag();
        holder.errorLayout.setTipText(emptyBean.getEmptyTag());
    }

    /**
     * Inner holder, so each instance belongs to an EmptyCard; it stores itself as the item view's
     * tag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public EmptyLayout errorLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            errorLayout = (EmptyLayout) itemView.findViewById(R.id.empty_card_error);
            itemView.setTag(this);
        }
    }
}
