/*
 * Displays one purchase option of a goods item as a list card and turns a tap on it into a new day
 * choice for the surrounding purchase dialog. When bound, the card reads its day count from
 * goods.ids at its position. It shows views × day as a struck-through original price and comments
 * × day as the current price, plus a discount label. The card is highlighted when that day equals
 * selectedDay. A tap maps the card position to 1, 7 or 30 days and writes that into the binder's
 * dialog and adapter. It then redraws the list and recomputes the dialog total from the typed
 * quantity.
 */
package com.app.market.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.view.LMCommonImageView;

import app.letter.model.DetailInfo;
import app.market.handler.GoodsCoinsHost;
import app.resources.ResourceProvider;
import market.dialog.GoodsCoinsBinder;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class LMMoneyItemCard extends BaseCard {

    /**
     * Shared item data: ids gives the day count for each card position, views and comments are
     * per-day prices, and rating is the price factor (below 1 means discounted).
     */
    public DetailInfo goods;
    /**
     * The card whose day value equals this is drawn with the selected background and text colour.
     */
    public int selectedDay = 1;// 已选择的天数

    /**
     * Taps still run the position switch when this is null, but nothing is written or refreshed.
     */
    public GoodsCoinsHost selectListener;// 选择监听

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String catForm) {
        // Binding is skipped entirely on missing inputs, so the holder keeps whatever it showed
        // before.
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        if (goods == null || goods.ids == null) {
            return;
        }
        // position must be a valid index into ids, otherwise get throws.
        int day = goods.ids.get(position);
        CardHolder viewHolder = (CardHolder) holder;
        // A factor below 1 means a discount, so the original price is shown struck through; a
        // factor of 1 or more hides it.
        if (goods.rating < 1) {
            viewHolder.reallyMoneyText.setVisibility(View.VISIBLE);// 原价，显示
        } else {
            viewHolder.reallyMoneyText.setVisibility(View.GONE);// 未打折，不显示
        }
        // Set even when hidden; for example views 10 and day 7 gives "70".
        viewHolder.reallyMoneyText.setText(String.valueOf(goods.views * day));// 原价

        viewHolder.dayText.setText(ResourceProvider.getInstance()
                .getFormattedString(R.string.market_goods_number_day, day));

        double priceMoney = goods.comments * Double.valueOf(day);// 算出单个商品价格
        TextView textV = viewHolder.coinText;
        // Chinese-locale grouping inserts commas, so 12000 formats as "12,000" and the replace
        // turns it into "12000"; with no minimum fraction digits, 168.0 shows as "168".
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
        nf.setMinimumFractionDigits(0);
        textV.setText(
                !TextUtils.isEmpty(nf.format(priceMoney)) ?
                        nf.format(priceMoney).replaceAll(",", "")
                        : nf.format(priceMoney));   // 显示价格

        try {
            // A factor of 0.5 gives 50.0, and stripTrailingZeros with toPlainString yields "50"
            // rather than "5E+1", so the label reads "50%"; a NaN or infinite factor makes
            // BigDecimal throw, which is caught and leaves the old label.
            double btcPrice = goods.rating * 100;
            BigDecimal priceBig = new BigDecimal(btcPrice);
            String text = priceBig.stripTrailingZeros().toPlainString();
            text = text + "%";  // 设置折扣
            viewHolder.discountText.setText(ResourceProvider.getInstance().getFormattedString(R.string.bag_goods_discount_tip, text));
        } catch (Exception e) {
        }
        // Only the card matching selectedDay gets the highlighted background, dark tag and white
        // text; all others get the unselected look.
        if (day == selectedDay) {
            viewHolder.bgImage.displayResource(R.drawable.bg_goods_coins);
            viewHolder.dayText.setBackgroundResource(R.drawable.bg_9d1dff_bottom_radius_8);
            viewHolder.dayText.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
        } else {
            viewHolder.bgImage.displayResource(R.drawable.bg_goods_coins_un_select);
            viewHolder.dayText.setBackgroundResource(R.drawable.bg_171717_bottom_radius_8);
            viewHolder.dayText.setBackgroundResource(R.drawable.bg_171717_bottom_radius_8);
            viewHolder.dayText.setTextColor(ResourceProvider.getInstance().getColor(R.color.black99));
        }
        // Same rule as the original price: the discount label appears only when rating is below 1.
        if (goods.rating < 1) {
            viewHolder.discountText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.discountText.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int position, Context context, String catForm) {
        // attachToRoot is false because RecyclerView attaches item views itself; the card_id tag
        // lets the view lead back to this card.
        View convertView = LayoutInflater.from(context).inflate(R.layout.lm_goods_money_item, parent, false);
        convertView.setTag(R.id.card_id, this);
        return new CardHolder(convertView);
    }

    /**
     * Inner class, so the click handler reads the enclosing card's current selectListener.
     */
    public class CardHolder extends RecyclerView.ViewHolder {

        public TextView coinText;// 虚拟币
        public TextView reallyMoneyText;
        public TextView discountText;// 折扣
        public TextView dayText;

        public LMCommonImageView bgImage;// 背景

        public CardHolder(final View view) {
            super(view);
            coinText = view.findViewById(R.id.tv_goods_coin);
            reallyMoneyText = view.findViewById(R.id.tv_money_really);
            reallyMoneyText.getPaint().setAntiAlias(true);
            // The strike-through marks reallyMoneyText as the original, pre-discount price.
            reallyMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   // 设置删除线

            discountText = view.findViewById(R.id.tv_discount);

            dayText = view.findViewById(R.id.tv_goods_day);

            bgImage = view.findViewById(R.id.v_money_item_bg);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击卡片，设置相应天数
                    int position = getPosition();
                    int dayNum;
                    // Position 0 maps to 1 day, 1 to 7 days, 2 to 30 days; any other position
                    // falls back to 1 day.
                    switch (position) {
                        case 1:
                            dayNum = 7;
                            break;
                        case 2:
                            dayNum = 30;
                            break;
                        case 0:
                        default:
                            dayNum = 1;
                            break;
                    }
                    if (selectListener != null) {
                        // selectListener must be a GoodsCoinsBinder; any other GoodsCoinsHost causes a
                        // ClassCastException here.
                        GoodsCoinsBinder binder = (GoodsCoinsBinder) selectListener;
                        // The chosen day count is stored on the dialog's goods as pageSize.
                        binder.dialog.goods.pageSize = dayNum;
                        LMGoodsCoinsAdapter adapter = binder.adapter;
                        // cardMode gets the same day count before the list is redrawn.
                        adapter.cardMode = dayNum;
                        adapter.notifyDataSetChanged();
                        binder.adapter.notifyDataSetChanged();
                        // 按所选天数和数量刷新总价
                        LMBuyGoodsDialog dialog = binder.dialog;
                        TextView totalText = dialog.totalPriceText;
                        // Total is count × comments × day; for example, 2 × 12 × 7 = 168.
                        // quantityText must hold an integer, or Integer.valueOf throws
                        // NumberFormatException.
                        int unitPrice = dialog.goods.comments * dayNum;
                        totalText.setText(dialog.formatPrice(
                                Integer.valueOf(dialog.quantityText.getText().toString()).intValue() * unitPrice));
                    }

                }
            });

            // This fills the untagged slot with the holder, while the card itself sits under the
            // card_id key; the two tags coexist.
            view.setTag(this);
        }
    }
}
