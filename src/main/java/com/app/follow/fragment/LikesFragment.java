/*
 * Lists the likes on one feed entry, whose id comes from the "DYNAMIC_FEED_ID" argument. The
 * fragment and its adapter share one items list, which ends in a single load-more footer once
 * results exist. loadPage requests the next page by cursor, inserts results ahead of that footer
 * and refreshes the view on the UI thread. Touch, scroll and item-click handling is passed to
 * separate listener classes that receive this fragment.
 */
package com.app.follow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;

import com.app.common.http.HttpManager;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.bean.DynamicLikesBean;
import com.app.follow.card.LikesProvider;
import com.app.homepage.R;
import com.app.user.fra.BaseFra;
import com.app.view.CommonEmptyLayout;

import app.dynamic.binder.LoadMoreBinder;

import java.util.LinkedList;
import java.util.List;

import app.follow.callback.LikesItemClickListener;
import app.follow.callback.LikesLoadMoreListener;
import app.follow.callback.LikesTouchListener;

import app.feed.FeedLikeListRequest;

import app.resources.ResourceProvider;

public class LikesFragment extends BaseFra  {
    public RecyclerView recyclerView;
    public DynamicRecyclerAdapter adapter;
    /**
     * The same list object is handed to the adapter, so changes here show up after
     * notifyDataSetChanged.
     */
    public final LinkedList<Object> items = new LinkedList<>();
    public CommonEmptyLayout emptyLayout;
    /**
     * Null for the first request; afterwards holds lastId from the latest successful result.
     */
    public String pageCursor;
    public boolean loading = false;
    /**
     * Holds the hasMore value from the latest successful result.
     */
    public int pageIndex = 0;
    public String feedId;
    public LoadMoreBinder loadMoreHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.likes_fragment,container,false);
        // Fails if no arguments were given; a missing or empty id makes loadPage close the screen.
        feedId=getArguments().getString("DYNAMIC_FEED_ID");
        emptyLayout=rootView.findViewById(R.id.likes_error_layout);
        emptyLayout.setText(ResourceProvider.getInstance().getString(R.string.dynamic_no_likes_yet));
        recyclerView = rootView.findViewById(R.id.likes_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(manager);
        adapter = new DynamicRecyclerAdapter();
        adapter.registerItemType(DynamicLikesBean.class,new LikesProvider());
        loadMoreHelper = new LoadMoreBinder();
        // Registering the footer type lets the LoadMoreItem at the end of the list render through
        // loadMoreHelper.
        adapter.registerItemType(LoadMoreBinder.LoadMoreItem.class,loadMoreHelper);
        adapter.items = items;
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new LikesTouchListener(this));
        adapter.itemClickListener = new LikesItemClickListener(this);

        recyclerView.addOnScrollListener(new LikesLoadMoreListener(this));
        loadPage();
        return rootView;
    }


    public void  hideKeyboard(){
        InputMethodManager imm= (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window supplies a usable token; the empty layout is used here.
        imm.hideSoftInputFromWindow(emptyLayout.getWindowToken(),0);
    }
    public final void loadPage() {
        if (TextUtils.isEmpty(feedId)) {
            finish();
            return;
        }
        // Set before the request and cleared in the callback on every result, success or not.
        loading = true;
        FeedLikeListRequest request = new FeedLikeListRequest(feedId, pageCursor, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                loading = false;
                // A failure code or unexpected data skips the list update, but the UI step below
                // still runs, so a failed first page shows the empty layout.
                if(code != 1 || !(data instanceof FeedLikeListRequest.LikeListResult)){
                }else{
                    FeedLikeListRequest.LikeListResult result = (FeedLikeListRequest.LikeListResult)data;
                    List<DynamicLikesBean> resultList = result.likes;
                    if(null != resultList){
                        // The first non-empty page adds the results and then the footer, for
                        // example 20 likes giving 21 items. Later pages go in before the footer:
                        // 20 more into those 21 items insert at index 20, leaving the footer at
                        // index 40. An empty first page adds nothing, not even the footer.
                        if(items.size() == 0 && resultList.size() > 0){
                            items.addAll(resultList);
                            items.add(new LoadMoreBinder.LoadMoreItem());
                        }else if(items.size() > 0){
                            items.addAll(items.size()-1,resultList);
                        }
                    }
                    // The cursor and hasMore are updated even when the list in the result is null.
                    pageCursor = result.lastId;
                    pageIndex = result.hasMore;

                }
                // The callback may arrive off the main thread, so view changes are posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(items.size() == 0){
                            emptyLayout.setVisibility(View.VISIBLE);
                        }else {
                            loadMoreHelper.setLoadState(1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }
}
