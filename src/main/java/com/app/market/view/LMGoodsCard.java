/*
 * Draws one goods cell in the market grid and opens LMBuyGoodsDialog when the cell is tapped. The
 * adapter sets goods and type before calling bindViewHolder, which also stores the context. The
 * inner CardHolder's click listener reads these card fields at tap time, so it acts on the goods
 * bound last.
 */
package com.app.market.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.view.FrescoImageWarpper;

import java.util.List;

import app.letter.model.DetailInfo;
import app.letter.model.EntryInfo;

import app.util4.ConfigHelper;

public class LMGoodsCard extends BaseCard {
    public DetailInfo goods;
    /**
     * Grid type set by the adapter; on tap it picks the report arguments and becomes the dialog's
     * source.
     */
    public int type;
    public Context context;
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String eventPrefix) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.lm_market_goods_item, parent, false);
        view.setTag(R.id.card_id, this);
        CardHolder holder = new CardHolder(view);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context ctx, String eventPrefix) {
        context = ctx;
        if (null == holder || null == holder.itemView|| null == ctx) {
            return;
        }
        if(null == goods){
            return;
        }
        if (holder instanceof CardHolder) {
            List<EntryInfo> entryInfoList = goods.entries;
            if(entryInfoList != null && entryInfoList.size()>0){
                EntryInfo entryInfo =  entryInfoList.get(0);
                // Uses the entry's name as the image address when avatar is empty.
                String url = TextUtils.isEmpty(entryInfo.avatar) ? entryInfo.name : entryInfo.avatar;
                // Dress 缩放到一个通用的尺寸
                ViewGroup.LayoutParams params = ((CardHolder) holder).icon.getLayoutParams();
                // Fits the icon into a 108dp square using score as the aspect ratio. Above 1 it
                // fills the width: score 1.5 gives 108dp by 72dp. Otherwise it fills the height:
                // score 0.5 gives 54dp by 108dp.
                int width = DensityUtil.dpToPx(108.f);
                int height = width;
                if (entryInfo.score > 1.f) {
                    params.width = width;
                    params.height = (int) (params.width / entryInfo.score);
                }else {
                    params.width = (int) (height * entryInfo.score);
                    params.height = height;
                }
                ((CardHolder) holder).icon.setLayoutParams(params);
                ((CardHolder) holder).icon.displayImage(url, R.drawable.default_bg_new);
                ((CardHolder) holder).nameText.setText(entryInfo.tag);
            }
            // The price is goods.views times the first ids value, so 5 and 30 show 150; with no
            // ids the text is left as it was.
            List<Integer> integerList = goods.ids;
            if(integerList != null && integerList.size()>0){
               ((CardHolder) holder).priceText.setText(String.valueOf(goods.views*integerList.get(0)));
            }

            ((CardHolder) holder).saleText.setVisibility(goods.rating < 1f?View.VISIBLE:View.GONE);
        }
    }


    /**
     * Not static, so its click listener can read the enclosing card's goods, type and context.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        public FrescoImageWarpper  icon;//礼物
        public TextView nameText;//名称
        public TextView priceText;//价格
        public TextView saleText;//销售

        public CardHolder(@NonNull final View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_market_goods_icon);
            nameText = itemView.findViewById(R.id.tv_goods_name);
            priceText = itemView.findViewById(R.id.tv_goods_coin);
            TextView diamondText = itemView.findViewById(R.id.tv_goods_diamond);//钻石
            saleText = itemView.findViewById(R.id.tv_goods_sale);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1 and 3 report (4, 1) and type 2 reports (1, 2); any other type
                    // reports nothing but still opens the dialog.
                    if (type == 1) {
                        ConfigHelper.reportMarketEvent(4, 1, goods.level, goods.subtitle);
                    } else if (type == 2) {
                        ConfigHelper.reportMarketEvent(1, 2, goods.level, goods.subtitle);
                    } else if (type == 3) {
                        ConfigHelper.reportMarketEvent(4, 1, goods.level, goods.subtitle);
                    }
                    // type becomes the dialog's source, so type 1 makes the dialog report with 2
                    // and every other type with 4.
                    LMBuyGoodsDialog dialog = new LMBuyGoodsDialog(context,goods,type);
                    dialog.show();

                }
            });
            // The plain tag holds the holder, while the card itself sits under R.id.card_id.
            itemView.setTag(this);
        }

    }

}
