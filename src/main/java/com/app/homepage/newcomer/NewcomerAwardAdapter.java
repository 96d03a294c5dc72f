/*
 * Feeds a list of award entries into a RecyclerView in which every row uses the newcomer-award
 * card type. onCreateViewHolder turns the view type back into a card through the factory.
 * onBindViewHolder reads that card from the item view's tag and hands it the adapter's item list
 * and grid layout manager before binding. Both public fields must therefore be set before the
 * adapter is attached.
 */
package com.app.homepage.newcomer;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.newcomer.bean.NewcomerAwardInfo;
import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;

import java.util.List;

public class NewcomerAwardAdapter extends AbsRecyclerViewAdapter {

    public List<NewcomerAwardInfo> items;
    public GridLayoutManager layoutManager;

    public Context context;
    public NewcomerAwardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * 根据item的位置，定义viewtype
     */
    @Override
    public int getItemViewType(int position) {
        // Every in-range position reports the same card type, so all rows share one layout; with
        // no list or a position past its end the method returns -1.
        if (items == null || position >= items.size()) {
            return -1;
        }
        return BaseCard.CardType.CARD_NEW_COMER_AWARDS.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder == null || holder.itemView == null){
            return;
        }
        // The card tagged itself on the item view in its createViewHolder; only a NewcomerCard
        // found under that key gets bound, and any other tag leaves the row as it is.
        Object object = holder.itemView.getTag(R.id.card_id);
        if (object instanceof BaseCard){
            BaseCard card = (BaseCard) object;
            if (card instanceof NewcomerCard){
                NewcomerCard newcomerCard = (NewcomerCard)card;
                // The list and layout manager are pushed on each bind rather than once, so a card
                // always indexes into the adapter's current list.
                newcomerCard.awards = items;
                newcomerCard.gridLayoutManager = layoutManager;
                newcomerCard.bindViewHolder(holder, position,context,"");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, mapped back to its enum constant to
        // pick which card the factory builds.
        BaseCard.CardType type = BaseCard.CardType.values()[viewType];
        BaseCard card = CardFactory.createCard(type);
        return card.createViewHolder(parent, viewType, context, "");
    }

}
