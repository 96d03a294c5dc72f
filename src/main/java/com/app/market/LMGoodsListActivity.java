/*
 * Shows a two-column grid of goods for one mall category. start packs the goods info, category
 * type, source and tab name into the intent; onCreate reads them, styles the header and sends a
 * MallListRequest whose callback receives this activity. Activity results are forwarded to a
 * fragment tagged "gold_dialog" when one is attached. The time between the latest onResume and
 * onStop is reported under a code derived from goodsType.
 */
package com.app.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.ActivityResultListener;

import app.mall.MallListRequest;
import app.market.handler.GoodsListResultCallback;
import app.resources.ResourceProvider;
import app.jsbridge.AppNavigator;
import app.config3.SharedHolder;
import app.util4.ConfigHelper;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.live.activity.BaseActivity;
import com.app.market.view.LMGoodsAdapter;
import com.app.user.account.AccountManager2;
import com.app.user.bag.MyBagActivity;
import com.app.view.LMCommonImageView;

public class LMGoodsListActivity extends BaseActivity implements View.OnClickListener {
	public static final int DEFAULT_FLAGS = 0;

	public LMGoodsAdapter adapter;

	public RecyclerView goodsRecycler;
	public int goodsType;
	public int source;
	public String goodsInfo;
	public String tabName;
	public long resumeTime;

	/**
	 * The goodsId argument is stored under the "type" extra and read back into goodsType.
	 */
	public static void start(Context context, String goodsInfo, String tabName, int goodsId, int source) {
		Intent intent = new Intent(context, LMGoodsListActivity.class);
		if (!(context instanceof Activity)) {
			// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK. Android requires it when an activity is
			// started from a context that is not an Activity.
			intent.addFlags(0x10000000);
		}

		intent.putExtra("goods_info", goodsInfo);
		intent.putExtra("type", goodsId);
		intent.putExtra("source", source);
		intent.putExtra("tab_name", tabName);
		context.startActivity(intent);
	}

	/**
	 * The result is passed on only if the fragment tagged "gold_dialog" implements
	 * ActivityResultListener; otherwise only the base class sees it.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("gold_dialog");
		if ((fragment != null) && (fragment instanceof ActivityResultListener)) {
			ActivityResultListener listener = (ActivityResultListener) fragment;
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The back button finishes the activity, and the bag button opens MyBagActivity.
	 */
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_market_back) {
			this.finish();
		} else if (id == R.id.iv_market_bag) {
			AppNavigator navigator = SharedHolder.getInstance().store;
			AccountManager2.INSTANCE.getUserId();
			navigator.getClass();

			AccountManager2.INSTANCE.getUserId();
			MyBagActivity.launch(this);
		}
	}

	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_list_activity);
		Intent intent = this.getIntent();
		// A missing extra leaves source and goodsType at 0 and goodsInfo and tabName at null.
		if (intent != null) {
			this.goodsInfo = intent.getStringExtra("goods_info");
			this.source = intent.getIntExtra("source", 0);
			this.goodsType = intent.getIntExtra("type", 0);
			this.tabName = intent.getStringExtra("tab_name");
		}
		((LMCommonImageView) this.findViewById(R.id.iv_market_back)).setOnClickListener(this);
		((LMCommonImageView) this.findViewById(R.id.iv_market_bag)).setOnClickListener(this);

		this.goodsRecycler = (RecyclerView) this.findViewById(R.id.ryv_goods);
		this.adapter = new LMGoodsAdapter(this,this.source);
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
		this.goodsRecycler.setLayoutManager(layoutManager);
		this.goodsRecycler.setAdapter(adapter);

		View titleLayout = this.findViewById(R.id.goods_title_layout);
		ConstraintLayout titleParent = (ConstraintLayout) this.findViewById(R.id.title_parent);
		ImageView topBackground = (LMCommonImageView) this.findViewById(R.id.iv_top_bg);

		// Category 1 shows the top background image and makes the title bar transparent; every
		// other category hides the image.
		if (this.goodsType == 1) {
			topBackground.setVisibility(View.VISIBLE);
			titleLayout.setBackgroundResource(ResourceProvider.getInstance().getColor(R.color.transparent));
		} else {
			topBackground.setVisibility(View.GONE);
		}

		((TextView) this.findViewById(R.id.tv_market_title)).setText(this.tabName);

		// The loading dialog is shown before the goods request is sent.
		this.showLoadingDialog();

		// The request carries the raw goods info string from the intent, and its callback receives
		// this activity.
		MallListRequest request = new MallListRequest(this.goodsInfo, new GoodsListResultCallback(this));
		HttpManager.getInstance().sendMessage(request);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recorded on each resume, so the duration reported in onStop covers only the latest
		// visible stretch.
		this.resumeTime = System.currentTimeMillis();
	}

	public void onStop() {
		super.onStop();
		// Example: resumed at 10,000 ms and stopped at 25,000 ms gives a duration of 15,000.
		long duration = System.currentTimeMillis() - this.resumeTime;
		// The codes map as follows: 1→201, 2→202, 3→203, 4→204, 8→205, 5→206, 6→207, 7→208, and
		// anything else → 0. For example, goodsType 5 reports code 206.
		ConfigHelper.reportDuration(this.goodsType == 2 ? 202 : (this.goodsType == 3 ? 203 : (this.goodsType == 4 ? 204 : (this.goodsType == 5 ? 206 :
		(this.goodsType == 6 ? 207 : (this.goodsType == 7 ? 208 : (this.goodsType == 8 ? 205 : (this.goodsType == 1 ? 201 : 0))))))), duration);
	}
}
