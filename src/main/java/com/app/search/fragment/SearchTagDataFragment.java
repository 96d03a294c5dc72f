/*
 * Shows the videos of one tag in a three-column grid and reports impressions of the cells on
 * screen. tagId comes from the arguments. Each time the page becomes visible, loadData sends a tag
 * list request that wraps the presenter's VideoLoadState. onRoomInfo replaces the whole list, and
 * onProfileLoaded appends a further page. The fragment and the adapter hold the same list object,
 * so the positions read in onRefreshTick match what the adapter binds. hasMore and page keep the
 * paging state.
 */
package com.app.search.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.counter.VideoEntry;
import app.jsbridge.StatReporter;
import app.letter.chat.TaskHolder;
import app.listener.ResultListener;
import app.model2.ItemList;
import app.live.request.TagLiveListRequest;
import app.search.listener2.SearchTagScrollListener;
import app.net.request.HotUserListRequest;
import app.net.request.TagListRequest;
import app.video.list.VideoLoadState;
import app.video.list.VideoListResultListener;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import java.util.ArrayList;

public class SearchTagDataFragment extends PostALGBaseFrag implements ResultListener {

    public RecyclerView recyclerView;
    public ArrayList<VideoEntry> items;
    public boolean hasMore;
    public SearchTagDataAdapter adapter;
    /**
     * Starts at 1. onRoomInfo resets it to 1, and each page appended by onProfileLoaded increments
     * it.
     */
    public int page = 1;
    public int tagId;
    /**
     * loadData reads its payload as a VideoLoadState; when there is none, no request is sent.
     */
    public TaskHolder presenter = new TaskHolder(new Handler(), this);

    @Override
    public void onProfileLoaded(ItemList data) {
        if (data == null) return;
        // After onRoomInfo, adapter.items is the same list as items, so appending here also grows
        // the fragment's list. Before any onRoomInfo it is null, and the new entries are not kept.
        if (adapter.items != null) {
            adapter.items.addAll(data.items);
        }
        adapter.notifyDataSetChanged();
        page++;
        // More pages are assumed only when count equals 1.
        hasMore = data.count == 1;
    }

    @Override
    public void onRefreshTick(StatReporter reporter) {
        ArrayList<VideoEntry> result = null;
        // Collects the entries whose cells are shown, then reports one impression for each entry
        // that has exactly one video.
        if (recyclerView != null && items != null && !items.isEmpty()) {
            result = new ArrayList<>();
            int first = 0;
            int last = 0;
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // onCreateView installs a GridLayoutManager, which extends LinearLayoutManager, so
            // this branch is the one taken for this fragment's grid.
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                first = linearLayoutManager.findFirstVisibleItemPosition();
                last = linearLayoutManager.findLastVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
                int[] firstItem = new int[2];
                int[] lastItem = new int[2];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstItem);
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastItem);
                first = Math.min(firstItem[0], firstItem[1]);
                last = Math.min(lastItem[0], lastItem[1]);
            }
            Rect rv = new Rect();
            recyclerView.getGlobalVisibleRect(rv);
            // The finders return -1 when nothing is shown, so a negative first or a range with
            // last below first means there is nothing to collect.
            if (first < 0 || last < first) {
                //no item visible
            } else {
                for (int i = first; i <= last; i++) {
                    // Skips positions past the list. For example, first 3 and last 5 with 5
                    // entries checks only positions 3 and 4.
                    if (i < items.size()) {
                        View view = manager.findViewByPosition(i);
                        // A position counts only if its view is attached and visible.
                        if (view != null && view.getVisibility() == View.VISIBLE) {
                            VideoEntry visibleItem = items.get(i);
                            result.add(visibleItem);
                        }
                    }
                }
            }
        }

        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                VideoEntry videoEntry = result.get(i);
                // Entries with zero videos, or with more than one, are not reported.
                if (videoEntry.videos != null && videoEntry.videos.size() == 1) {
                    VideoDataInfo videoDataInfo = videoEntry.videos.get(0);
                    StatReporter.reportEventWithPrefix(videoDataInfo.remark, videoDataInfo.userId, videoDataInfo.subtitleA, videoDataInfo.subtitleB, "SearchDataFragmentV2", 1, true);
                }
            }
        }

    }

    @Override
    public void setupContent() {
        pageKey = "SearchTagDataFragment";
    }

    public void loadData() {
        if (presenter != null) {
            // Without a VideoLoadState payload the method returns quietly and sends nothing.
            VideoLoadState listPresenter = (VideoLoadState) presenter.payload;
            if (listPresenter != null) {
                // The result listener wraps the same VideoLoadState that the presenter holds.
                TagLiveListRequest request = new TagLiveListRequest(tagId, 0, 10, new VideoListResultListener(listPresenter));
                HttpManager.getInstance().sendMessage(request);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.pager_search_data, container, false);
        // The inflated root is itself the RecyclerView.
        recyclerView = (RecyclerView) mRootView;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // tagId is passed as the adapter's type, so the tag label in each cell shows only when
        // tagId is 0.
        adapter = new SearchTagDataAdapter(tagId, getActivity(), new SearchTagFragmentHost(this));
        recyclerView.setAdapter(adapter);
        SearchTagScrollListener scrollListener = new SearchTagScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        return mRootView;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // A missing tag_id yields 0.
        tagId = args.getInt("tag_id");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads every time the page becomes visible, not only the first time.
        if (!isVisibleToUser) return;
        loadData();
    }

    @Override
    public void onRoomInfo(ItemList data) {
        if (data != null && adapter != null) {
            // Both fields get one list, so the adapter's positions and the visible-item lookups
            // agree.
            adapter.items = items = data.items;
            adapter.notifyDataSetChanged();
            this.scheduleRefresh(true);
            hasMore = data.count == 1;
            // A fresh list starts paging again from the first page.
            page = 1;
        }
    }

    @Override
    public void onGiftResult(HotUserListRequest.HotUserResult data) {
        //no-op
    }

    @Override
    public void onTaskReward(TagListRequest.TagListResult data) {
        //no-op
    }

    @Override
    public void onSwitchChanged(boolean loading) {
        //no-op
    }
}
