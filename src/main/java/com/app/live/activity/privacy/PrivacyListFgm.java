/*
 * Shows one of the two privacy lists, friends or fans, chosen by the "type_from" argument.
 * onCreate builds the presenter. The first onCreateView inflates the layout once and wires the
 * recycler view, refresh layout, adapter, hide callback and scroll listener. onViewCreated then
 * reads the type and asks the presenter for page 1. onPageLoaded replaces the adapter's items with
 * the result and updates hasMore and the footer flag. The public fields are open to the listener,
 * decoration and presenter objects, each of which is given this fragment.
 */
package com.app.live.activity.privacy;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.uicommon.R;
import app.live.userlist.LoginResult2;
import app.live.userlist.UserList;
import app.privacy.PrivacyListPresenter;
import com.app.user.fra.BaseFra;
import generics.Pair2;
import sybetia.PrivacyItemDecoration;
import sybetia.PrivacyRefreshListener;
import sybetia.PrivacyScrollListener;

import java.util.List;

public class PrivacyListFgm extends BaseFra implements Pair2<UserList, LoginResult2> {
    
    /**
     * 字符串类型
     */
    public String typeFrom;
    
    /**
     * 上拉加载标志位
     */
    public boolean loading = false;
    
    /**
     * 列表是否还有更多数据
     */
    public boolean hasMore = true;
    
    /**
     * 当前请求的页码
     */
    public int page = 1;
    
    /**
     * 列表对象
     */
    public RecyclerView recyclerView;
    
    /**
     * 适配对象
     */
    public PrivacyListAdapter adapter;
    
    /**
     * 刷新布局
     */
    public SwipeRefreshLayout refreshLayout;
    
    /**
     * 空白内容布局
     */
    public LinearLayout blankLayout;
    
    /**
     * 数据调度管理
     */
    public PrivacyListPresenter presenter;
    
    /**
     * Cached so a later onCreateView returns the same view tree, adapter and listeners instead of
     * rebuilding them.
     */
    public View rootView;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 实例化
        presenter = new PrivacyListPresenter(this);
        
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        
        // 如果是空的，则加载
        if (null == rootView) {
            // 控件初始化
            rootView = inflater.inflate(R.layout.frm_privacy_list, container, false);
            recyclerView = (RecyclerView)rootView.findViewById(R.id.privacy_list);
            blankLayout = (LinearLayout)rootView.findViewById(R.id.blank_layout);
            ProgressBar progressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);
            refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.list_refresh);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new PrivacyItemDecoration(this));
            refreshLayout.setEnabled(true);
            
            // 刷新函数监听
            refreshLayout.setOnRefreshListener(new PrivacyRefreshListener(this));
            
            // onCreateView runs before onViewCreated, so typeFrom has not yet been read from the
            // arguments at this point.
            adapter = new PrivacyListAdapter(typeFrom, getActivity());
            
            // 隐藏回调
            recyclerView.setAdapter(adapter);
            // The adapter casts this to PrivacyHideCallback when the hide button is tapped, and
            // takes the presenter and typeFrom from this fragment.
            adapter.hideCallback = new PrivacyHideCallback(this);
            
            // 列表滚动监听
            recyclerView.addOnScrollListener(new PrivacyScrollListener(this));
            
        }
        
        return rootView;
    }
    
    /**
     * 停止刷新
     */
    public void stopRefreshing() {
        
        // The refresh layout is null until the first onCreateView, so calls made before then do
        // nothing.
        if (refreshLayout != null) {
            
            refreshLayout.setRefreshing(false);
            
        }
        
    }
    
    /**
     * 开启刷新
     */
    public void showRefreshing() {
        
        if (refreshLayout != null) {
            
            refreshLayout.setRefreshing(true);
            
        }
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Clears every queued message and callback and drops the handler, so no delayed
            // presenter work runs against a destroyed fragment.
            Handler handler = presenter.mainHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                presenter.mainHandler = null;
            }
            
        }
        
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        Bundle arguments = getArguments();
        
        if (arguments != null) {
            /*获取数据*/
            typeFrom = arguments.getString("type_from");
            
        }
        
        // A missing or empty type means no list is requested.
        if (!TextUtils.isEmpty(typeFrom)) {
            
            // Marks a load in progress; updateEmptyState or onPageLoaded clears it.
            loading = true;
            presenter.loadPage(1, typeFrom);
        }
        
    }
    
    /**
     * 更新空白
     */
    public void updateEmptyState() {
        
        // Ends the in-progress load and sets the presenter's loading view from the adapter's item
        // count.
        loading = false;
        
        if (adapter != null) {
            presenter.setLoadingVisible(adapter.getItemCount() > 0 ? false : true);
            
        }
        
    }
    
    /**
     * Replaces the list with the returned users instead of appending to it. For example, 20 users
     * leave 20 items and a count of 21 with the footer. A result with no users leaves hasMore
     * false, sets noMoreData and shows the presenter's loading view.
     */
    public void onPageLoaded(int loaded, UserList list) {
        
        loading = false;
        
        presenter.setLoadingVisible(false);
        
        if (adapter != null && list != null) {
            
            if (adapter.items != null) {
                adapter.items.clear();
            }
            
            List<LoginResult2> users = list.users;
            if (users != null && users.size() > 0) {
                adapter.items.addAll(users);
            }
            
            // Both flags are reset on every load, so an earlier empty result does not carry over.
            hasMore = true;
            
            adapter.noMoreData = false;
            
            // 如果返回用户列表为空，则无更多数据
            if (list.users.size() == 0) {
                hasMore = false;
                adapter.noMoreData = true;
                presenter.setLoadingVisible(true);
                
            }
            
            // 数据更新刷新
            adapter.notifyDataSetChanged();
        }
    }
    
}
