/*
 * Fills a grid of market items from one mixed list. LinkInfo entries become full-width type
 * headers, DetailInfo entries with level 1 become full-width bag cards, and other DetailInfo
 * entries take one grid cell as goods cards. getItemViewType picks the card type and
 * onAttachedToRecyclerView sets the matching span sizes. onBindViewHolder then passes the data and
 * the adapter's type to the card created for that view type.
 */
package com.app.market.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;

import java.util.List;

import app.letter.model.DetailInfo;
import app.letter.model.LinkInfo;

public class LMGoodsAdapter extends AbsRecyclerViewAdapter {

    /**
     * Holds LinkInfo and DetailInfo objects; any other type gets view type -1.
     */
    public List<Object> items;
    /**
     * Passed on as type to each goods card and as bagType to each bag card.
     */
    public int type;
    public Context context;

    public LMGoodsAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return -1;
        } else {
            Object object = items.get(position);
            if (object instanceof LinkInfo) {
                return BaseCard.CardType.CARD_MARKET_TYPE_TEXT.ordinal();
            } else if (object instanceof DetailInfo) {//礼包
                if (((DetailInfo) object).level == 1) {
                    return BaseCard.CardType.CARD_MARKET_GOODS_BAG_ITEM.ordinal();
                }
                return BaseCard.CardType.CARD_MARKET_GOODS_ITEM.ordinal();
            }
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView must already use a GridLayoutManager when this adapter is attached,
        // because the cast needs one.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With no items, every position takes one cell.
                if (items == null || items.isEmpty()) {
                    return 1;
                }

                Object object = items.get(position);
                if (object instanceof LinkInfo) {
                    // Headers and level-1 bags fill the whole row. Example: with a span count of 3
                    // they return 3, while goods cards return 1.
                    return layoutManager.getSpanCount();
                } else if (object instanceof DetailInfo) {
                    if (((DetailInfo) object).level == 1) {
                        return layoutManager.getSpanCount();
                    }
                }
                return 1;
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the CardType ordinal from getItemViewType, and the card tags the view so
        // bind can find it.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        RecyclerView.ViewHolder holder = card.createViewHolder(parent, viewType, context, "");
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            Object object = holder.itemView.getTag(R.id.card_id);
            if(object instanceof BaseCard){
                BaseCard card = (BaseCard) object;
                Object dataObject = items.get(position);
                // Binding checks both the card class and the data class; a pair that does not
                // match is left unbound.
                if (card instanceof LMGoodsTypeTextCard && dataObject instanceof LinkInfo) {
                    LMGoodsTypeTextCard typeTextCard = (LMGoodsTypeTextCard) card;
                    typeTextCard.typeText = (LinkInfo) dataObject;
                    typeTextCard.bindViewHolder(holder, position, context, "");
                } else if (dataObject instanceof DetailInfo) {
                    if (card instanceof LMGoodsCard) {
                        LMGoodsCard goodsCard = (LMGoodsCard) card;
                        goodsCard.goods = (DetailInfo) dataObject;
                        goodsCard.type = type;
                        goodsCard.bindViewHolder(holder, position, context, "");
                    } else if (card instanceof LMGoodsMeldelorCard) {
                        LMGoodsMeldelorCard bagCard = (LMGoodsMeldelorCard) card;
                        bagCard.meldeLor = (DetailInfo)dataObject;
                        bagCard.bagType = type;
                        bagCard.bindViewHolder(holder, position, context, "");
                    }
                }
            }
        }
    }
}
