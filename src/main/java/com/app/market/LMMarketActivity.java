/*
 * Market home screen. It shows the current account's coin and diamond balances, a top view and a
 * two-column goods grid. onCreate sends a MallIndexRequest whose callback receives this activity.
 * The recharge button opens a RechargeDialogFragment tagged "gold_dialog", and onActivityResult
 * forwards results to the fragment with that tag. Time from the latest onResume to onStop is
 * reported under code 200.
 */
package com.app.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.ActivityResultListener;

import app.mall.MallIndexRequest;
import app.market.handler.MarketDismissListener;
import app.market.handler.MarketResultCallback;
import app.resources.ResourceProvider;
import app.jsbridge.AppNavigator;
import app.config3.SharedHolder;
import app.context.AppState;
import app.util4.ConfigHelper;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.live.activity.BaseActivity;
import com.app.market.view.LMGoodsAdapter;
import com.app.market.view.LMMarketTopView;
import com.app.user.account.AccountManager2;
import com.app.user.bag.MyBagActivity;
import com.app.view.LMCommonImageView;
import com.torrovex.money.view.RechargeDialogFragment;

public class LMMarketActivity extends BaseActivity implements View.OnClickListener {
	public static final int DEFAULT_FLAGS = 0;

	public TextView coinText;
	public TextView diamondText;
	public RecyclerView goodsRecycler;
	public LMGoodsAdapter adapter;
	public FrameLayout topContainer;
	public LMMarketTopView topView;
	public long resumeTime;

	public static void start(Context context) {
		context.startActivity(new Intent(context, LMMarketActivity.class));
	}

	/**
	 * The tag looked up here must match the one the recharge dialog is shown with, or the dialog
	 * never sees the result.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("gold_dialog");
		if ((fragment != null) && (fragment instanceof ActivityResultListener)) {
			ActivityResultListener listener = (ActivityResultListener) fragment;
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_market_back) {
			this.finish();
		}
		else if (id == R.id.iv_market_bag) {
			AppNavigator navigator2 = SharedHolder.getInstance().store;
			AccountManager2.INSTANCE.getUserId();
			navigator2.getClass();

			AccountManager2.INSTANCE.getUserId();
			MyBagActivity.launch(this);
		}
		else if (id == R.id.iv_recharge_money) {
			AppState.SessionListener sessionListener = AppState.sessionListener;
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			MarketDismissListener dismissListener = new MarketDismissListener(this);
			sessionListener.getClass();

			RechargeDialogFragment fragment = RechargeDialogFragment.createWithOptions(303, null, false, false);
			if (fragment != null) {
				fragment.setOnDismissListener(dismissListener);
				fragment.show(fragmentManager, "gold_dialog");
			}
		}
	}

	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lm_market_activity);
		android.widget.ImageView backButton = (LMCommonImageView) this.findViewById(R.id.iv_market_back);
		backButton.setOnClickListener(this);
		android.widget.ImageView bagButton = (LMCommonImageView) this.findViewById(R.id.iv_market_bag);
		bagButton.setOnClickListener(this);
		this.topContainer = (FrameLayout) this.findViewById(R.id.fl_market_top);
		this.topView = new LMMarketTopView(this, null);
		this.topContainer.addView(this.topView);
		this.goodsRecycler = (RecyclerView) this.findViewById(R.id.ryv_goods);
		// The adapter is given 1 as its source, the same slot LMGoodsListActivity fills from its
		// "source" extra.
		this.adapter = new LMGoodsAdapter(this, 1);
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
		this.goodsRecycler.setLayoutManager(layoutManager);
		this.goodsRecycler.setAdapter(this.adapter);
		this.coinText = (TextView) this.findViewById(R.id.tv_goods_coin);
		this.diamondText = (TextView) this.findViewById(R.id.tv_goods_diamond);
		// Both balances are read from the current account once, in onCreate, and this class does
		// not refresh them afterwards.
		String coinCount = String.valueOf(AccountManager2.INSTANCE.getCurrentAccount().gold);
		this.coinText.setText(coinCount);

		int diamondCount = AccountManager2.INSTANCE.getCurrentAccount().diamond;
		this.diamondText.setText(String.valueOf(diamondCount));
		this.findViewById(R.id.iv_recharge_money).setOnClickListener(this);
		((TextView) this.findViewById(R.id.tv_market_title)).setText(ResourceProvider.getInstance().getString(R.string.market));
		// The loading dialog is shown before the index request is sent.
		this.showLoadingDialog();

		// The index request's callback receives this activity.
		MallIndexRequest request = new MallIndexRequest(new MarketResultCallback(this));
		HttpManager.getInstance().sendMessage(request);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recorded on each resume, so onStop measures only the latest visible stretch.
		this.resumeTime = System.currentTimeMillis();
	}

	public void onStop() {
		super.onStop();
		long duration = System.currentTimeMillis() - this.resumeTime;
		// The market home always reports code 200, while the category list reports 201 to 208.
		ConfigHelper.reportDuration(200, duration);
	}
}
