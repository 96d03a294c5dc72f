/*
 * Shows a purchase dialog for one goods item. The user picks a quantity, a spec from a grid and
 * whether to wear the item, then either buys it or passes it to a friend picker to give it.
 * onCreate binds the layout views and fills them from the DetailInfo, and every tap goes through
 * onClick, so onCreate must run before any button is pressed. The running total is buyCount times
 * goods.comments times goods.pageSize, formatted by formatPrice. Right before a purchase or gift,
 * buyCount is also copied into goods.page so the next step gets the chosen quantity. Each user
 * action is reported through trackEvent.
 */
package com.app.market.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.user.account.AccountManager2;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.ralviria.recordlib.service.util.LogHelper;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.market.handler.ActionListener;
import app.letter.model.DetailInfo;
import app.letter.model.EntryInfo;
import app.mall.GiftPurchaseHelper;
import app.callback.DensityUtil;
import market.dialog.GoodsCoinsBinder;
import market.dialog.GoodsDialogCallback;
import app.util4.ConfigHelper;

public class LMBuyGoodsDialog extends LMDialogProxy implements View.OnClickListener {

    public TextView buyDressText;
    public TextView quantityText;
    public LMCommonImageView plusButton;
    public DetailInfo goods;
    public TextView totalPriceText;
    /**
     * Chosen quantity, starting at 1; the decrement branch of onClick returns early at 1, so it
     * never drops below 1.
     */
    public int buyCount = 1;

    public LMCommonImageView wearButton;
    public ProgressBar loadingBar;

    /**
     * Set by the caller and read only by trackEvent to pick the second report argument: 1 maps to
     * 2, any other value maps to 4.
     */
    public int source;
    /**
     * Bound to the main looper; onDestroy clears all its pending callbacks and messages.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A purchase is started only while this is false.
     */
    public boolean isBuying = false;


    public LMBuyGoodsDialog(Context context, DetailInfo goods, int source) {
        super(context);
        this.goods = goods;
        this.source = source;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // The content layout spans the full width and wraps its height; the dialog can be
        // cancelled and carries the id "LMGoodDetails".
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.setContentLayoutSized(R.layout.lm_buy_goods_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LMDialogItem.Builder config = new LMDialogItem.Builder(builder, 2);
        config.id = "LMGoodDetails";
        config.setCancelable(true);
        return config.build();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The gift path needs an AppCompatActivity context to reach its support FragmentManager;
        // with any other context the tap only reports event 6.
        if (id == R.id.tv_give) {
            trackEvent(6);
            if (mContext instanceof AppCompatActivity) {
                // Stores the quantity on goods so the friend picker can multiply by it when it
                // prices the gift.
                goods.page = buyCount;
                LMSelectFriendDialog selectFriendDialog = new LMSelectFriendDialog(goods, source, new ActionListener() {
                    @Override
                    public void onFirstAction() {

                    }

                    // The picker's second action also closes this dialog.
                    @Override
                    public void onSecondAction() {
                        LMBuyGoodsDialog.this.dismiss();
                    }

                    @Override
                    public void onThirdAction() {

                    }
                });
                selectFriendDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "LMBuyGoodsDialog");
            }
        } else if (id == R.id.iv_wear) {
            // Flips the wear choice and mirrors it into goods.selected, so it travels with the
            // goods object handed to the purchase or gift step; only unselecting is reported, as
            // event 7.
            wearButton.setSelected(!wearButton.isSelected());
            goods.selected = wearButton.isSelected();
            if (wearButton.isSelected()) {
                wearButton.displayResource(R.drawable.icon_select_purple);
            } else {
                trackEvent(7);
                wearButton.displayResource(R.drawable.icon_select_unable);
            }
        } else if (id == R.id.tv_buy) {
            trackEvent(5);
            if (!isBuying) {
                // The quantity is written into goods.page before purchaseGoods receives goods, and
                // the result comes back through a GoodsDialogCallback bound to this dialog.
                goods.page = buyCount;
                GiftPurchaseHelper helper = new GiftPurchaseHelper();
                helper.purchaseGoods(mContext, goods, AccountManager2.INSTANCE.getUserId(), new GoodsDialogCallback(this));
            }
        } else if (id == R.id.iv_goods_buy_add) {
            // plusButton holds the iv_goods_buy_plus view, which decrements; its icon shows the
            // enabled state whenever the count is above 1.
            buyCount += 1;
            if (buyCount > 1) {
                plusButton.displayResource(R.drawable.icon_number_plus);
            } else {
                plusButton.displayResource(R.drawable.icon_number_plus_unable);
            }
            quantityText.setText(String.valueOf(buyCount));
            // Example: buyCount 3, comments 10 and pageSize 30 give formatPrice(900), which is
            // "900".
            totalPriceText.setText(formatPrice(buyCount * goods.comments * goods.pageSize));
        } else if (id == R.id.iv_goods_buy_plus) {
            // A decrement at 1 is ignored, so the quantity stays at least 1.
            if (buyCount == 1) {
                return;
            }
            buyCount -= 1;
            if (buyCount > 1) {
                plusButton.displayResource(R.drawable.icon_number_plus);
            } else {
                plusButton.displayResource(R.drawable.icon_number_plus_unable);
            }
            quantityText.setText(String.valueOf(buyCount));
            totalPriceText.setText(formatPrice(buyCount * goods.comments * goods.pageSize));
        } else if (id == R.id.iv_close_dialog) {
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FrescoImageWarpper iconImage = (FrescoImageWarpper) findViewById(R.id.iv_goods_icon);
        TextView nameText = (TextView) findViewById(R.id.tv_goods_name);
        TextView desText = (TextView) findViewById(R.id.tv_goods_des);
        totalPriceText = (TextView) findViewById(R.id.tv_goods_coin);
        // Spec grid with three columns. The adapter gets goods and starts with the first goods.ids
        // value as cardMode, and its GoodsCoinsBinder links grid selections back to this dialog.
        RecyclerView moneyLst = (RecyclerView) findViewById(R.id.ryv_goods_money);
        moneyLst.setLayoutManager(new GridLayoutManager(mContext, 3));
        LMGoodsCoinsAdapter adapter = new LMGoodsCoinsAdapter(mContext);
        adapter.bagData = goods;
        if (goods != null && goods.ids != null && goods.ids.size() > 0) {
            adapter.cardMode = goods.ids.get(0);
        }
        adapter.notifyDataSetChanged();
        adapter.listener = new GoodsCoinsBinder(this, adapter);
        moneyLst.setAdapter(adapter);
        if (goods != null) {
            List<EntryInfo> entryInfoList = goods.entries;
            if (entryInfoList != null && entryInfoList.size() > 0) {
                EntryInfo entryInfo = entryInfoList.get(0);
                ViewGroup.LayoutParams params = iconImage.getLayoutParams();
                // Fits the icon into a 290dp by 128dp box using entryInfo.score as the aspect
                // ratio. Above 1 it fills the width: score 2.5 gives 290dp by 116dp. Otherwise it
                // fills the height: score 0.5 gives 64dp by 128dp.
                int maxWidth = DensityUtil.dpToPx(290);
                int maxHeight = DensityUtil.dpToPx(128);
                if (entryInfo.score > 1.f) {
                    params.width = maxWidth;
                    params.height = (int) (params.width / entryInfo.score);
                }else {
                    params.width = (int) (maxHeight * entryInfo.score);
                    params.height = maxHeight;
                }
                iconImage.setLayoutParams(params);
                // Falls back to the entry's name when avatar is empty.
                iconImage.displayImage(TextUtils.isEmpty(entryInfoList.get(0).avatar) ? entryInfoList.get(0).name : entryInfoList.get(0).avatar, R.drawable.default_bg_new);
                nameText.setText(entryInfoList.get(0).tag);
            }
            desText.setText(goods.description);
            if (goods.ids != null && goods.ids.size() > 0) {
                // pageSize starts as the first goods.ids value, the same value the grid starts
                // with, so the first total shown is for a quantity of 1.
                goods.pageSize = goods.ids.get(0);
                totalPriceText.setText(formatPrice(goods.comments * goods.pageSize));
            }else {
                LogHelper.d("LMBuyGoodsDialog", "天数规格服务端接口不对=");
            }
        }

        TextView giveBtn = (TextView) findViewById(R.id.tv_give);
        giveBtn.setOnClickListener(this);
        TextView buyBtn = (TextView) findViewById(R.id.tv_buy);
        buyBtn.setOnClickListener(this);
        wearButton = (LMCommonImageView) findViewById(R.id.iv_wear);
        buyDressText = (TextView) findViewById(R.id.tv_buy_dress);
        // The wear toggle and its label appear only when goods.likes is 1; in that case the toggle
        // starts selected and goods.selected is set to true.
        wearButton.setVisibility(goods.likes == 1 ? View.VISIBLE : View.GONE);
        buyDressText.setVisibility(goods.likes == 1 ? View.VISIBLE : View.GONE);
        wearButton.setOnClickListener(this);
        if (goods.likes == 1) {
            wearButton.setSelected(true);
            goods.selected = true;
        }
        LMCommonImageView addButton = (LMCommonImageView) findViewById(R.id.iv_goods_buy_add);
        addButton.setOnClickListener(this);
        plusButton = (LMCommonImageView) findViewById(R.id.iv_goods_buy_plus);
        plusButton.setOnClickListener(this);
        quantityText = (TextView) findViewById(R.id.tv_goods_buy_num);
        loadingBar = (ProgressBar) findViewById(R.id.buy_loading);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // Reports event 3 once all views are bound.
        trackEvent(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending task on mainHandler so nothing posted there runs after the dialog is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses Locale.CHINA grouping with zero minimum fraction digits, then strips the grouping
     * commas: 12345 becomes "12,345" and then "12345", while 1.5 stays "1.5".
     */
    public final String formatPrice(double price) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.CHINA);
        format.setMinimumFractionDigits(0);
        if (!TextUtils.isEmpty(format.format(price))) {
            return format.format(price).replaceAll(",", "");
        }
        return format.format(price);
    }

    public final void trackEvent(int element) {
        // element is the action code passed in from onCreate and onClick (3, 5, 6 or 7);
        // goods.level and goods.subtitle go with every report.
        if (source == 1) {
            ConfigHelper.reportMarketEvent(element, 2, goods.level, goods.subtitle);
        } else {
            ConfigHelper.reportMarketEvent(element, 4, goods.level, goods.subtitle);
        }
    }

}
