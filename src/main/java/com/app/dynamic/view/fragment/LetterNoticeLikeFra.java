/*
 * Shows a paged list of "like" notices from the shared NoticeRepository and reuses the comment
 * tab's adapter type. Loading waits until the view exists and the page is visible, then asks for
 * the current page, ten per page. Pulling from the end of the list requests the next page. handler
 * receives each result under message code 51, replaces or extends the adapter's items, switches
 * between the list and the empty layout, and moves page forward after a non-empty batch.
 */
package com.app.dynamic.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import lib.shared.dynamic.data.NoticeRepository;
import lib.shared.dynamic.view.listener.LikeLoadCallback;
import lib.shared.dynamic.view.listener.LikeRefreshListener;

import com.app.dynamic.view.adapter.LetterNoticeCommentLikeAdapter;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LetterNoticeLikeFra extends BaseFra {
    /**
     * Set when a request is issued, which keeps further visibility changes from starting another
     * load while this flag stays true.
     */
    public boolean loading;

    public PullToRefreshListView likeList;

    public FrameLayout emptyLayout;

    public LetterNoticeCommentLikeAdapter adapter;

    public NoticeRepository noticeManager;

    public boolean viewCreated;
    public boolean userVisible;

    /**
     * 1-based page for the next request; page 1 results replace the list, later pages are
     * appended.
     */
    public int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view held by BaseFra is reused, so the list, refresh listener and adapter are
        // wired only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_notice_like, container, false);

            emptyLayout = (FrameLayout) mRootView.findViewById(R.id.notice_no_layout);

            likeList = (PullToRefreshListView) mRootView.findViewById(R.id.like_list);
            likeList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            likeList.setOnRefreshListener(new LikeRefreshListener(this));

            adapter = new LetterNoticeCommentLikeAdapter(getActivity());
            likeList.setAdapter(adapter);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        noticeManager = NoticeRepository.getInstance();
        // The hint may have turned true before the view existed, when loadIfReady returned early,
        // so it is checked again here.
        if (getUserVisibleHint()) {
            loadIfReady();
        }
    }

    public void loadIfReady() {
        // A load needs both the view and visibility. For example, a visibility change before
        // onViewCreated is ignored until onViewCreated repeats the check.
        if (viewCreated && userVisible && !loading) {
            showLoading();
            // request data
            requestLikes(this);

            loading = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        loadIfReady();
    }

    public static void setEmptyState(LetterNoticeLikeFra fra, boolean isEmpty) {
        if (isEmpty) {
            fra.likeList.setVisibility(View.GONE);
            fra.emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
            fra.likeList.setVisibility(View.VISIBLE);
            fra.emptyLayout.setVisibility(View.GONE);
        }
    }

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Results that arrive after the activity is finishing or destroyed, or after the
            // fragment is detached, are dropped before any view is touched.
            if (getActivity() == null
                    || getActivity().isFinishing()
                    || getActivity().isDestroyed()
                    || !LetterNoticeLikeFra.this.isAdded()) {
                return;
            }
            switch (msg.what) {
                // a page of like notices has been loaded
                case 51: {
                    likeList.onRefreshComplete();
                    hideLoading();

                    // Only arg1 equal to 1 with a Result payload counts as success; every other
                    // message goes to the failure branch.
                    if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof NoticeRepository.Result) {
                        NoticeRepository.Result result = (NoticeRepository.Result) msg.obj;
                        // Example: the first page brings 10 likes, so the list is cleared, shown,
                        // filled and page becomes 2. An empty second page appends nothing and
                        // keeps page at 2, so the next pull asks for it again.
                        if (page == 1) {
                            adapter.items.clear();
                            setEmptyState(LetterNoticeLikeFra.this, result.items.size() == 0);
                        }
                        adapter.addItems(result.items);
                        adapter.notifyDataSetChanged();

                        if (result.items.size() > 0) {
                            page++;
                        }
                    }
                    else {
                        // A failed first page shows the empty layout; a failed later page keeps
                        // the likes already listed.
                        if (page == 1) {
                            setEmptyState(LetterNoticeLikeFra.this, true);
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Likes use the "like" category at the current page, ten per page.
     */
    public static void requestLikes(LetterNoticeLikeFra fra) {
        fra.noticeManager.load("like", fra.page,
                10, new LikeLoadCallback(fra));
    }
}
