/*
 * Lists recommended accounts to follow in a pull-to-refresh list that pages downward, and reports
 * which rows are on screen. The first load runs from initData once the view is ready (a non-empty
 * uid argument) and the fragment is visible. Pulling down restarts at page 1, and pulling up asks
 * for the current page. requestList sends a RecommendFollowRequest whose callback posts onto
 * mBaseHandler, where rows are merged into FollowAdapter and page advances. On each refresh tick,
 * reportVisibleItems sends one event per visible account through the reporter.
 */
package com.app.user.fra;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;
import com.app.user.adapter.FollowAdapter;
import com.app.util.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import app.net.request.RecommendFollowRequest;
import app.api.ResultCallback;
import model.RecommendResponse;
import app.user.listeners.FollowAdapterListener;
import app.user.listeners.RecommendRefreshRunnable;
import app.user.listeners.RecommendScrollListener;
import app.jsbridge.DedupEventTask;
import app.jsbridge.StatReporter;
import app.ui.toast.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFra extends PostALGBaseFrag implements PullToRefreshBase.OnRefreshListener2 {

    public String userId;
    /**
     * Holds the cursor of the last parsed response, updated even when that response had no rows.
     */
    public String cursor = "";
    /**
     * Rows of the last non-empty response only, not the adapter's accumulated rows.
     */
    public List<AnchorFriend> friends;

    /**
     * Page the next request asks for; set to 1 by the initial load and by pull-down, and
     * incremented after each non-empty response. Example: after the first load returns rows it is
     * 2, so a pull-up asks for page 2.
     */
    public int page;
    public boolean pendingRefresh;

    public ListView listView;
    public PullToRefreshListView pullList;

    public FollowAdapter adapter;
    public ProgressBar progressBar;
    public LinearLayout blankLayout;

    // stat visible item
    public List<AnchorFriend> visibleFriends = new ArrayList<>();

    // get data when hasVisibleToUser && hasCreatedView
    public boolean visibleToUser;
    /**
     * Set before the first response arrives, so repeated visibility changes never send a second
     * initial request.
     */
    public boolean hasLoaded = false;
    /**
     * True only after onViewCreated has found a non-empty uid.
     */
    public boolean viewReady = false;

    /**
     * Kept across onCreateView calls, so the list and its adapter are built once.
     */
    public View rootView;

    @Override
    public void setupContent() {
        pageKey = "RecommendFra";
    }

    @Override
    public void onRefreshTick(StatReporter reporter) {
        // Ticks that come before onCreateView has built the list are ignored.
        if (pullList != null && adapter != null) {
            reportVisibleItems();
        }
    }

    public final void reportVisibleItems() {
        // Cleared first, so an early return leaves the list empty instead of holding rows from an
        // earlier pass.
        visibleFriends.clear();

        if (listView == null) {
            return;
        }

        // Nothing is reported unless the list is visible, attached to a shown hierarchy and takes
        // up some area on screen.
        if (listView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!listView.isShown()) {
            return;
        }
        Rect r = new Rect();
        if (!listView.getGlobalVisibleRect(r)) { // listView is not visible
            return;
        }

        // reporter comes from the base class; without it there is nowhere to send events.
        if (reporter == null) {
            return;
        }

        int position[] = {-1, -1}; // 0 is first, 1 is last
        position[0] = listView.getFirstVisiblePosition();
        position[1] = listView.getLastVisiblePosition();
        // Positions are inclusive: with first 0 and last 4, five adapter items are checked, and
        // items that are not AnchorFriend are skipped.
        if (position[0] >= 0 && position[1] >= position[0]) {
            for (int i = position[0]; i <= position[1]; ++i) {
                Object t = listView.getAdapter() != null
                        ? listView.getAdapter().getItem(i)
                        : null;
                if (t instanceof AnchorFriend) {
                    AnchorFriend anchor = (AnchorFriend) t;
                    visibleFriends.add(anchor);
                }
            }
            for (AnchorFriend anchor : visibleFriends) {
                // Accounts without accountInfo are skipped; each remaining one is handed to
                // ThreadUtils.execute as a DedupEventTask carrying its algorithm data,
                // recommendation reason and uid.
                if (anchor == null || anchor.accountInfo == null) {
                    continue;
                }
                AccountInfo account = anchor.accountInfo;
                ThreadUtils.execute(new DedupEventTask(reporter, 11, "RecommendFra", account.algoType,
                        account.algoParams, anchor.recommendReason, account.uid, true));
            }
        }
    }

    public final void requestList(int pageIndex) {
        // The callback body is posted to mBaseHandler, so list and view updates run on that
        // handler's thread.
        RecommendFollowRequest request = new RecommendFollowRequest(userId, null, pageIndex, new ResultCallback() {
            @Override
            public void onResult(final int result, final Object request) {
                RecommendFra.this.mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Result code 1 means success; every path below ends the pull animation
                        // and hides the spinner.
                        if (result == 1) {
                            RecommendResponse recommend = null;
                            if (request instanceof RecommendResponse) {
                                recommend = (RecommendResponse) request;
                            }
                            // Only a parsed response with at least one friend is merged; any other
                            // response just updates the blank view.
                            if (recommend != null && recommend.friends.size() > 0) {
                                List<AnchorFriend> friendList = recommend.friends;
                                friends = friendList;
                                progressBar.setVisibility(View.GONE);
                                blankLayout.setVisibility(View.GONE);
                                pullList.onRefreshComplete();
                                if (friendList != null && friendList.size() > 0) {
                                    // Page 1 means a fresh load, so the old rows and the
                                    // first-of-kind marks are reset before the new rows are added.
                                    if (page == 1) {
                                        adapter.friends.clear();
                                        adapter.hasFirstFollowing = false;
                                        adapter.hasSecondFollowing = false;
                                    }
                                    adapter.addFriends(friendList);
                                    adapter.notifyDataSetChanged();

                                    // add delay to stat visible item
                                    mBaseHandler.postDelayed(new RecommendRefreshRunnable(RecommendFra.this), 50);
                                    // page advances only after rows were added, so a failed or
                                    // empty response retries the same page on the next pull-up.
                                    page++;
                                }

                                // Shown only when the adapter holds no rows at all.
                                blankLayout.setVisibility(adapter.getCount() <= 0
                                        ? View.VISIBLE
                                        : View.GONE);
                            } else {
                                pullList.onRefreshComplete();
                                progressBar.setVisibility(View.GONE);
                                if (adapter != null) {
                                    blankLayout.setVisibility(adapter.getCount() <= 0
                                            ? View.VISIBLE
                                            : View.GONE);
                                }
                            }
                            // The cursor is taken from any parsed response, with or without rows.
                            if (recommend != null) {
                                cursor = recommend.cursor;
                            }
                        } else {
                            pullList.onRefreshComplete();
                            progressBar.setVisibility(View.GONE);
                            if (adapter != null) {
                                blankLayout.setVisibility(adapter.getCount() <= 0
                                        ? View.VISIBLE
                                        : View.GONE);
                            }
                        }
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The response handler reads the page field when the response arrives, so resetting it to
        // 1 here makes that handler clear the old rows.
        page = 1;
        pendingRefresh = false;
        requestList(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the current page value, which already points past the last page that returned
        // rows.
        requestList(page);
    }

    public final void initData() {
        // Runs only after onViewCreated has accepted a uid and onCreateView has found the progress
        // bar.
        if (!viewReady) {
            return;
        }

        if (progressBar == null) {
            return;
        }

        // After the first load, becoming visible again only reports the rows on screen.
        if (hasLoaded) {
            reportVisibleItems();
            return;
        }

        // The spinner is shown only while there is nothing in the list yet.
        if (adapter == null || adapter.getCount() <= 0) {
            progressBar.setVisibility(View.VISIBLE);
        }

        page = 1;
        // hasLoaded is set before the request rather than on success, so a failed first load is
        // not retried here; pull-down is then the way to reload.
        hasLoaded = true;
        requestList(page);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("uid");
        }

        // Without a uid, viewReady stays false, so initData never loads for this instance.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        viewReady = true; // view can accept data now.

        // If visibility arrived before the view, the first load starts here.
        if (visibleToUser) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so onViewCreated, which may run later, knows whether to load.
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A cached rootView is returned as it is, keeping the adapter and its rows when the view
        // is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_recommend_layout, container, false);

            pullList = rootView.findViewById(R.id.recommend_list);
            blankLayout = rootView.findViewById(R.id.blank_layout);
            progressBar = rootView.findViewById(R.id.progress_bar);

            // BOTH enables pull-down and pull-up, which call onPullDownToRefresh and
            // onPullUpToRefresh on this fragment.
            pullList.setMode(PullToRefreshBase.Mode.BOTH);
            pullList.setOnRefreshListener(this);
            pullList.setOnScrollListener(new RecommendScrollListener(this));
            listView = pullList.getRefreshableView();

            adapter = new FollowAdapter(act);
            adapter.listener = new FollowAdapterListener(RecommendFra.this);
            adapter.pageType = UserUtils.PageType.RECOMMEND;
            adapter.followType = UserUtils.FollowType.FOLLOWING;
            adapter.pageKind = UserUtils.PageKind.RECOMMEND;

            adapter.updateSelfFlag(userId);
            listView.setAdapter(adapter); // bind adapter
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // clear event
        if (mBaseHandler != null) {
            // Drops every pending post on mBaseHandler, including queued response handling and the
            // delayed RecommendRefreshRunnable, so none of them run after destruction.
            mBaseHandler.removeCallbacksAndMessages(null);
        }
        if (reporter != null) {
            // Flushes events still held by the reporter before the base class tears down.
            reporter.flushWithTag("");
        }

        super.onDestroy();
    }

}
