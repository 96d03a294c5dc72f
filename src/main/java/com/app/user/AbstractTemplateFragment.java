/*
 * Template for list fragments. onCreateView inflates the subclass layout once, binds its
 * swipe-refresh control to a TemplateFragmentRefreshListener, and gives its RecyclerView the
 * subclass's layout manager and adapter before calling initView. initData runs on every
 * onCreateView call, including when the cached root view is reused.
 */
package com.app.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.user.callbacks.TemplateFragmentRefreshListener;

import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;

public abstract class AbstractTemplateFragment extends BaseFra {

	public RecyclerView recyclerView;//recyclerview

	public AbstractTemplateFragment() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Because mRootView survives view recreation, inflation and initView happen only once. The
		// layout must contain views with ids swipe_refresh and recycler_view.
		if (mRootView == null) {
			mRootView = inflater.inflate(getLayoutId(), container, false);
			SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh);
			swipeRefreshLayout.setOnRefreshListener(new TemplateFragmentRefreshListener(this));

			recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
			recyclerView.setLayoutManager(createLayoutManager());
			recyclerView.setAdapter(createAdapter());

			initView();
		}
		initData();
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter();//创建adapter

	public abstract RecyclerView.LayoutManager createLayoutManager();//创建layoutmanager

	@LayoutRes
	public abstract int getLayoutId();//获取layoutid

	public abstract void initView();//初始化view

	public abstract void refreshContent();//刷新操作

	public abstract void initData();//初始化数据
}
