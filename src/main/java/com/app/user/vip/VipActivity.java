package com.app.user.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.ResultCallback;
import app.vip.SubscribeBuyRequest;
import app.vip.VipState;
import app.vip.VipStateRequest;
import vip.ui.ScrollAlphaListener;
import vip.ui.VipResultHandler;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.dialog.CashDialog;
import com.app.user.view.LMScrollView;

import java.util.List;

/**
 * The VIP subscription page: whether the user is VIP, the price of the subscription, and the
 * button that buys it (the server takes the coins; the reply says whether it went through).
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {
    public View title;
    public View rechargeProgress;
    public TextView stateText;
    public TextView priceText;
    public View subscribeButton;
    /** Opened from the privacy settings: the title bar then stays shown while scrolling. */
    public boolean fromPrivacy;
    public int from;
    public VipState vipState;
    public VipState.VipProduct product;
    /** The cash dialog now shown over the page; its dismiss clears it. */
    public CashDialog cashDialog;

    public static void start(Context context, int from, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = BaseActivity.newIntent(context, VipActivity.class);
        intent.putExtra("from", from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getIntExtra("from", 0);
            fromPrivacy = intent.getBooleanExtra("from_privacy", false);
        }
        setContentView(R.layout.activity_vip);
        title = findViewById(R.id.vip_title);
        if (!fromPrivacy) {
            title.setAlpha(0f);
        }
        findViewById(R.id.vip_title_back).setOnClickListener(this);
        LMScrollView scrollView = findViewById(R.id.vip_scroll_view);
        scrollView.setScrollChangedListener(new ScrollAlphaListener(this));
        rechargeProgress = findViewById(R.id.vip_recharge_progress);
        stateText = findViewById(R.id.vip_has_been_opend_dsc);
        priceText = findViewById(R.id.vip_price);
        subscribeButton = findViewById(R.id.vip_subscribe_button);
        subscribeButton.setOnClickListener(this);
        subscribeButton.setEnabled(false);
        queryVipState();
    }

    public void queryVipState() {
        HttpManager.getInstance().sendMessage(new VipStateRequest(new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (resultCode == 1 && result instanceof VipState) {
                            showVipState((VipState) result);
                        }
                    }
                });
            }
        }));
    }

    public void showVipState(VipState state) {
        vipState = state;
        List<VipState.VipProduct> products = state.products;
        product = (products == null || products.isEmpty()) ? null : products.get(0);
        if (state.vipState == 1) {
            stateText.setText(R.string.vip_has_opend);
        } else {
            stateText.setText(R.string.vip_out_of_date_des);
        }
        if (product != null) {
            priceText.setText(product.getLocalizedMoneyDesc());
        }
        subscribeButton.setEnabled(product != null);
    }

    /**
     * Buys the subscription; the reply comes to handleRechargeResult.
     */
    public static void startPay(VipActivity activity) {
        if (activity.product == null) {
            return;
        }
        activity.rechargeProgress.setVisibility(View.VISIBLE);
        HttpManager.getInstance().sendMessage(new SubscribeBuyRequest(new VipResultHandler(activity)));
    }

    /**
     * Buys with coins when the subscription has a coin price; the server checks the balance.
     */
    public static void checkCoinAndPay(VipActivity activity) {
        if (activity.product == null || activity.product.coinCast <= 0) {
            return;
        }
        startPay(activity);
    }

    /**
     * status 1 or 2: the subscription went through. Either way the page shows the state the
     * server now has.
     */
    public void handleRechargeResult(int status, boolean fromCoin) {
        rechargeProgress.setVisibility(View.GONE);
        queryVipState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vip_title_back) {
            finish();
        } else if (id == R.id.vip_subscribe_button) {
            checkCoinAndPay(this);
        }
    }
}
