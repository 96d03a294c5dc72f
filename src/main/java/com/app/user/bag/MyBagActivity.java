package com.app.user.bag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.bag.dialog.ProductInfoDialog;
import com.torrovex.money.view.RechargActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.ResultCallback;
import app.bag.ProductInfoCallback;
import app.bag.UseCardCallback;
import app.bag.request.BagHomeListRequest;
import app.bag2.CountdownItem;
import app.card.model.CardInfo;
import app.nortavex.UseCardRequest;

/**
 * The user's bag: the products and cards they own, with their time left. A product opens its info
 * dialog, where it is used, put away or renewed; each product type has a busy flag while its
 * request runs. Opened with a product type (launchWithMenu, launch with an item), the list scrolls
 * to the first product of that type.
 */
public class MyBagActivity extends BaseActivity {
    public static final String EXTRA_MENU = "menu";

    /** Message of uiHandler that counts the products' time down by one second. */
    public static final int MSG_COUNTDOWN = 1;

    public Context context;
    public RecyclerView recyclerView;
    public View emptyView;
    public View loadingView;
    public MyBagAdapter productAdapter;
    public ArrayList<CountdownItem> productList = new ArrayList<>();
    /** Busy flag of each product type (code) in the bag; a type without one only shows a tip. */
    public final HashMap<Integer, AtomicBoolean> loadingFlags = new HashMap<>();
    public ProductInfoDialog infoDialog;
    /** Set when the user leaves for a page (recharge...) that can change the bag: reload on return. */
    public final AtomicBoolean needRefresh = new AtomicBoolean(false);
    /** True while the countdown runs on uiHandler. */
    public final AtomicBoolean keepRefreshing = new AtomicBoolean(false);
    public int menu = -1;

    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                tickCountdown();
            }
        }
    };

    public static void launch(Context context) {
        launchWithMenu(context, -1);
    }

    public static void launch(Context context, int itemId) {
        launchWithMenu(context, itemId);
    }

    public static void launchWithMenu(Context context, int menu) {
        Intent intent = new Intent(context, MyBagActivity.class);
        intent.putExtra(EXTRA_MENU, menu);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_bag);
        this.context = this;
        this.menu = getIntent().getIntExtra(EXTRA_MENU, -1);
        findViewById(R.id.mybag_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.emptyView = findViewById(R.id.mybag_empty);
        this.loadingView = findViewById(R.id.mybag_loading);
        this.recyclerView = (RecyclerView) findViewById(R.id.mybag_recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.productAdapter = new MyBagAdapter(this, this.productList, new AdapterClickHandler(this));
        this.productAdapter.items = this.productList;
        this.recyclerView.setAdapter(this.productAdapter);
        loadBag();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.needRefresh.compareAndSet(true, false)) {
            loadBag();
        }
    }

    @Override
    public void onDestroy() {
        this.uiHandler.removeCallbacksAndMessages(null);
        this.keepRefreshing.set(false);
        if (this.infoDialog != null) {
            this.infoDialog.dismiss();
            this.infoDialog = null;
        }
        super.onDestroy();
    }

    public void loadBag() {
        this.loadingView.setVisibility(View.VISIBLE);
        HttpManager.getInstance().sendMessage(new BagHomeListRequest(AccountManager2.INSTANCE.getUserId(), new ResultCallback() {
            @Override
            public void onResult(final int result, final Object obj) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAlive()) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        if (result == 1 && obj instanceof BagHomeListRequest.BagHomeListResult) {
                            showProducts(((BagHomeListRequest.BagHomeListResult) obj).items);
                        } else {
                            showToast(R.string.net_err);
                            emptyView.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        }));
    }

    public void showProducts(ArrayList<CountdownItem> items) {
        this.productList.clear();
        if (items != null) {
            this.productList.addAll(items);
        }
        for (CountdownItem item : this.productList) {
            if (item.isEnabledFlag() && !this.loadingFlags.containsKey(item.code)) {
                this.loadingFlags.put(item.code, new AtomicBoolean(false));
            }
        }
        this.productAdapter.notifyDataSetChanged();
        this.emptyView.setVisibility(this.productList.isEmpty() ? View.VISIBLE : View.GONE);
        if (this.menu >= 0) {
            for (int i = 0; i < this.productList.size(); i++) {
                if (this.productList.get(i).code == this.menu) {
                    this.recyclerView.scrollToPosition(i);
                    break;
                }
            }
            this.menu = -1;
        }
        if (this.keepRefreshing.compareAndSet(false, true)) {
            this.uiHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
        }
    }

    /** Counts every timed product down a second; the countdown stops once none is left. */
    public void tickCountdown() {
        boolean counting = false;
        for (CountdownItem item : this.productList) {
            if (item.remainingSeconds > 0) {
                item.remainingSeconds--;
                counting = true;
            }
        }
        this.productAdapter.notifyDataSetChanged();
        if (counting && isAlive()) {
            this.uiHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
        } else {
            this.keepRefreshing.set(false);
        }
    }

    /** The product whose id (CountdownItem.getDisplayText) is the given one, or null. */
    public static CountdownItem findProductById(MyBagActivity activity, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (CountdownItem item : activity.productList) {
            if (TextUtils.equals(item.getDisplayText(), id)) {
                return item;
            }
        }
        return null;
    }

    /** A consumable was used: one fewer, and gone from the bag at none. */
    public static void consumeProduct(MyBagActivity activity, CountdownItem item) {
        if (item == null) {
            return;
        }
        item.count--;
        if (item.count <= 0) {
            Iterator<CountdownItem> it = activity.productList.iterator();
            while (it.hasNext()) {
                if (it.next() == item) {
                    it.remove();
                }
            }
        }
        activity.productAdapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.productList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses a fans card (its id is the card's title, "cid" in BagHomeListRequest); useType 2 is
     * the use after an exchange was confirmed.
     */
    public static void requestItemUse(MyBagActivity activity, CardInfo card, int useType) {
        if (card == null) {
            return;
        }
        activity.showLoadingDialog();
        HttpManager.getInstance().sendMessage(new UseCardRequest(card.title, useType, new UseCardCallback(activity, card.title, card, useType)));
    }

    /** Level 1 marks the product in use, 0 not; notify redraws the list. */
    public void setProductStatus(CountdownItem item, int status, boolean notify) {
        if (item == null) {
            return;
        }
        item.level = status;
        if (notify) {
            this.productAdapter.notifyDataSetChanged();
        }
    }

    public AtomicBoolean getLoadingFlag(int code) {
        AtomicBoolean flag = this.loadingFlags.get(code);
        if (flag == null) {
            flag = new AtomicBoolean(false);
            this.loadingFlags.put(code, flag);
        }
        return flag;
    }

    public void setLoadingFlag(int code, boolean loading) {
        getLoadingFlag(code).set(loading);
    }

    /** Binds the open info dialog again to the product, e.g. after its request failed. */
    public void refreshInfoDialog(CountdownItem item, int code) {
        if (this.infoDialog != null && this.infoDialog.isShowing() && item != null) {
            this.infoDialog.bind(item, getLoadingFlag(code), new ProductInfoCallback(this));
        }
        this.productAdapter.notifyDataSetChanged();
    }

    public void openRecharge() {
        RechargActivity.startRecharge(this, -1, 7, 0, null);
    }

    /** The bag's menu of product types. */
    public static class MenuAdapter {
        /** Listener of the menu's items. */
        public interface MenuClickListener {
        }

        public MenuClickListener listener;
    }
}
