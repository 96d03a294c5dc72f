/*
 * A dialog for buying or gifting a goods bundle. It shows the name, the description, a day count,
 * a horizontal list of the bundle's gifts and a total price that tracks buyCount. The constructor
 * copies goods.ids[0] into goods.pageSize, and the price shown is comments × buyCount × pageSize.
 * Buy passes the goods, with page set to buyCount, to GiftPurchaseHelper along with a
 * GiftDialogCallback for this dialog. Give opens LMSelectFriendDialog and dismisses this dialog
 * when that dialog fires its second action. Views are bound in onCreate, so the click handling
 * depends on onCreate having run first.
 */
package com.app.market.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.R;
import com.app.user.account.AccountManager;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.market.handler.ActionListener;

import app.letter.model.DetailInfo;

import app.util4.ConfigHelper;

import app.mall.GiftPurchaseHelper;

import market.dialog.GiftDialogCallback;
import market.dialog.GiftSpacingDecoration;

import app.resources.ResourceProvider;

/**
 * 购买礼包
 */
public class LMBuyGoodGiftDialog extends LMDialogFragmentProxy implements View.OnClickListener {
    /**
     * Bound to the main looper; all its pending callbacks and messages are dropped in onDestroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public TextView buyNumView;
    public LMCommonImageView plusIcon;
    public int buyCount = 1;
    public TextView coinView;
    public DetailInfo goods;
    public int sceneType;
    public ProgressBar loadingBar;
    /**
     * While true, buy clicks return before starting a purchase.
     */
    public boolean buying;

    public LMBuyGoodGiftDialog(DetailInfo goods, int sceneType) {
        this.goods = goods;
        // Example: ids [7, 30] set pageSize to 7, so one unit costs comments × 7. The selected
        // flag is always cleared for this dialog.
        if (goods != null) {
            List<Integer> ids = goods.ids;
            if(ids != null && ids.size()>0) {
                Integer integer = ids.get(0);
                this.goods.pageSize = integer;
            }
            this.goods.selected = false;
        }
        this.sceneType = sceneType;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.setContentLayoutSized(R.layout.lm_buy_goods_gift_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        // The dialog can be dismissed by the user and carries the fixed id "LMGoodPackageDetails".
        dialogBuilder.id = "LMGoodPackageDetails";
        dialogBuilder.setCancelable(true);
        return dialogBuilder.build();
    }

    /**
     * Formats with Chinese grouping, then strips the commas and drops trailing zero fractions.
     * Example: 1234.5 gives "1,234.5" and then "1234.5"; 20.0 gives "20".
     */
    public final String formatPrice(double p) {
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.CHINA);
        numberInstance.setMinimumFractionDigits(0);
        String format = numberInstance.format(p);
        if (!TextUtils.isEmpty(numberInstance.format(p))) {
            format = numberInstance.format(p).replaceAll(",", "");
        }
        return format;
    }

    /**
     * The action code goes to reportGoodsAction with 2 when sceneType is 1 and with 4 otherwise.
     * The codes used here are 3 when the dialog is created, 5 for buy and 6 for give.
     */
    public final void reportGoodsEvent(int action) {
        if (sceneType == 1) {
            ConfigHelper.reportGoodsAction(action, 2, goods.level, goods.subtitle);
        } else {
            ConfigHelper.reportGoodsAction(action, 4, goods.level, goods.subtitle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_give) {
            reportGoodsEvent(6);
            if (mContext instanceof AppCompatActivity) {
                FragmentManager manager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                // The chosen quantity travels to the friend dialog in goods.page.
                goods.page = buyCount;
                new LMSelectFriendDialog(goods, sceneType, new ActionListener() {
                    @Override
                    public void onFirstAction() {

                    }

                    @Override
                    public void onSecondAction() {
                        dismiss();
                    }

                    @Override
                    public void onThirdAction() {

                    }
                }).show(manager, "LMBuyGoodGiftDialog");
            }
        } else if (id == R.id.tv_buy) {
            reportGoodsEvent(5);
            GiftPurchaseHelper purchaseHelper = new GiftPurchaseHelper();
            // The buy event is reported and the helper created before this check, so repeated taps
            // while buying are still reported.
            if (buying){
                return;
            }

            goods.page = buyCount;
            purchaseHelper.purchaseGoods(mContext, goods,
                    AccountManager.INSTANCE.getUserId(), new GiftDialogCallback(this));

        } else if (id == R.id.iv_goods_buy_add) {
            // No upper limit. The decrement button's image switches to its enabled look once the
            // count passes 1. Example: comments 10, pageSize 7, count 2 shows 140.
            buyCount++;
            if (buyCount > 1) {
                plusIcon.setImageResource(R.drawable.icon_number_plus);
            } else {
                plusIcon.setImageResource(R.drawable.icon_number_plus_unable);
            }
            buyNumView.setText(String.valueOf(buyCount));
            coinView.setText(formatPrice(goods.comments * buyCount * goods.pageSize));
        } else if (id == R.id.iv_goods_buy_plus) {
            // The count never drops below 1; going from 2 to 1 switches the decrement button to
            // its disabled image.
            if (buyCount == 1) {
                return;
            }
            buyCount--;
            if (buyCount > 1) {
                plusIcon.setImageResource(R.drawable.icon_number_plus);
            } else {
                plusIcon.setImageResource(R.drawable.icon_number_plus_unable);
            }
            buyNumView.setText(String.valueOf(buyCount));
            coinView.setText(formatPrice(goods.comments * buyCount * goods.pageSize));
        } else if (id == R.id.iv_close_dialog) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView goodsNameView = findViewById(R.id.tv_goods_name);
        TextView goodsDesView = findViewById(R.id.tv_goods_des);
        coinView = findViewById(R.id.tv_goods_coin);

        RecyclerView recyclerView = findViewById(R.id.ryv_goods_gift);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GiftSpacingDecoration(this));
        recyclerView.setItemAnimator(null);

        LMGoodsGiftAdapter giftAdapter = new LMGoodsGiftAdapter(mContext);

        // The gift list adapter receives goods.entries directly.
        giftAdapter.goods = goods.entries;//设置数据
        giftAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(giftAdapter);
        if (goods != null) {
            goodsNameView.setText(goods.icon);
            goodsDesView.setText(goods.description);

            // Initial price is for a single unit.
            coinView.setText(formatPrice(goods.comments * goods.pageSize));
        }

        TextView giveView = findViewById(R.id.tv_give);
        giveView.setOnClickListener(this);
        TextView buyView = findViewById(R.id.tv_buy);
        buyView.setOnClickListener(this);
        findViewById(R.id.iv_goods_buy_add).setOnClickListener(this);
        plusIcon = findViewById(R.id.iv_goods_buy_plus);
        plusIcon.setOnClickListener(this);
        buyNumView = findViewById(R.id.tv_goods_buy_num);
        loadingBar = findViewById(R.id.buy_loading);

        TextView dayView = findViewById(R.id.tv_day);
        // The first id is shown as the day count; with no ids, the day text keeps its layout
        // default.
        List<Integer> ids = goods.ids;
        if(ids != null && ids.size()>0) {
            dayView.setText(ResourceProvider.getInstance().getString(R.string.market_goods_number_day, ids.get(0)));
        }

        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // The show event is reported once all views are bound.
        reportGoodsEvent(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
