/*
 * Inflates and binds one gift-bag entry: an image sized from the entry's score, a name taken from
 * tag, and a count text built from "x" and id. createViewHolder stores the card on the item view
 * under R.id.card_id. LMGoodsGiftAdapter reads that tag, sets giftItem and then calls
 * bindViewHolder.
 */
package com.app.market.view;

import app.pay.CommonUtils2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.view.FrescoImageWarpper;

import app.user.callbacks.UiHelper;

import app.letter.model.EntryInfo;

public class LMGoodsGiftItemCard extends BaseCard {

    /**
     * Set by LMGoodsGiftAdapter immediately before each bindViewHolder call.
     */
    public EntryInfo giftItem;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String clickId) {

        if (holder == null || holder.itemView == null) {
            return;
        }
        if (context == null) {
            return;
        }

        if (!(holder instanceof CardHolder)) {
            return;
        }
        // avatar is the image source; when it is null or empty, name is loaded instead.
        String image = TextUtils.isEmpty(giftItem.avatar) ? giftItem.name : giftItem.avatar;

        ViewGroup.LayoutParams lp = ((CardHolder) holder).imageView.getLayoutParams();
        // The image box fits inside an 80dp bound, with score used as the width-to-height ratio. A
        // score of 1 or less keeps the height at 80dp and scales the width, so 0.5 gives 40dp by
        // 80dp. A score above 1 keeps the width and divides the height, so 2 gives 80dp by 40dp.
        // The negated test also sends NaN down the first branch.
        int targetSize = DensityUtil.dpToPx(80.0F);
        if (!(giftItem.score > 1)) {
            lp.width = (int) ((double) targetSize * giftItem.score);
            lp.height = targetSize;
        } else {
            lp.width = targetSize;
            lp.height = (int) ((double) targetSize / giftItem.score);
        }
        ((CardHolder) holder).imageView.setLayoutParams(lp);
        ((CardHolder) holder).imageView.loadImageWithPlaceholder(image, R.drawable.default_bmp);

        ((CardHolder) holder).nameText.setText(giftItem.tag);
        // The count text is built from an "x" prefix and giftItem.id and written into numberText.
        UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("x"), giftItem.id, ((CardHolder) holder).numberText);

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type, Context context, String clickId) {

        // attachToRoot is false because the RecyclerView attaches item views itself; the card tag
        // is what the adapter reads back when binding.
        View itemView = LayoutInflater.from(context).inflate(R.layout.lm_goods_gift_bag_item, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new CardHolder(itemView);
    }

    /**
     * Static holder that only caches the three views found in the item layout.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {
        public FrescoImageWarpper imageView;
        public TextView nameText;
        public TextView numberText;

        public CardHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_goods_gift);
            numberText = itemView.findViewById(R.id.tv_goods_num);
            nameText = itemView.findViewById(R.id.tv_goods_name);

        }
    }


}
