/*
 * Shows a paged list of "comment" notices from the shared NoticeRepository, ten per request. A
 * load starts only when the view exists and the page is visible to the user, whichever comes last.
 * Pulling from the end of the list asks for the next page. Results arrive as messages to handler,
 * which fills the adapter, switches between the list and the empty layout, and advances page after
 * a non-empty batch.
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
import lib.shared.dynamic.view.listener.CommentLoadCallback;
import lib.shared.dynamic.view.listener.CommentRefreshListener;

import com.app.dynamic.view.adapter.LetterNoticeCommentLikeAdapter;
import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LetterNoticeCommentFra extends BaseFra {
    /**
     * Set once a request is issued, so later visibility changes do not start a second load while
     * this flag stays true.
     */
    public boolean loading;

    public PullToRefreshListView commentList;

    public FrameLayout emptyLayout;

    public LetterNoticeCommentLikeAdapter adapter;

    public NoticeRepository noticeManager;

    public boolean viewCreated;
    public boolean userVisible;

    /**
     * 1-based number of the page the next request asks for; it also decides whether a result
     * replaces the list (page 1) or is appended.
     */
    public int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BaseFra keeps the root view, so a repeated onCreateView returns the same tree with its
        // list and adapter already wired instead of inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_notice_comment, container, false);

            emptyLayout = (FrameLayout) mRootView.findViewById(R.id.notice_no_layout);

            commentList = (PullToRefreshListView) mRootView.findViewById(R.id.comment_list);
            commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            commentList.setOnRefreshListener(new CommentRefreshListener(this));

            adapter = new LetterNoticeCommentLikeAdapter(getActivity());
            commentList.setAdapter(adapter);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        noticeManager = NoticeRepository.getInstance();
        // The visibility hint may have been set before the view existed, when loadIfReady returned
        // early on viewCreated, so the check is made again here.
        if (getUserVisibleHint()) {
            loadIfReady();
        }
    }

    public void loadIfReady() {
        // Both flags must be true. For example, if the page becomes visible first (userVisible
        // true, viewCreated false), nothing happens until onViewCreated calls again.
        if (viewCreated && userVisible && !loading) {
            showLoading();
            // request data
            requestComments(this);

            loading = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        loadIfReady();
    }

    public static void setEmptyState(LetterNoticeCommentFra fra, boolean isEmpty) {
        if (isEmpty) {
            fra.commentList.setVisibility(View.GONE);
            fra.emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
            fra.commentList.setVisibility(View.VISIBLE);
            fra.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The no-argument Handler delivers messages on the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Drops results that arrive after the activity is finishing or destroyed, or after the
            // fragment is detached, before any view below is touched.
            if (getActivity() == null
                    || getActivity().isFinishing()
                    || getActivity().isDestroyed()
                    || !LetterNoticeCommentFra.this.isAdded()) {
                return;
            }
            switch (msg.what) {
                // a page of comment notices has been loaded
                case 34: {
                    commentList.onRefreshComplete();
                    hideLoading();

                    // A load counts as successful only when arg1 is 1 and obj is a Result;
                    // anything else takes the failure branch.
                    if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof NoticeRepository.Result) {
                        NoticeRepository.Result result = (NoticeRepository.Result) msg.obj;
                        // Example: page 1 returns 10 items, so the list is cleared, shown and
                        // filled, and page becomes 2. If page 2 then returns 0 items, nothing is
                        // appended and page stays 2, so the next pull asks for page 2 again.
                        if (page == 1) {
                            adapter.items.clear();
                            setEmptyState(LetterNoticeCommentFra.this, result.items.size() == 0);
                        }
                        adapter.addItems(result.items);
                        adapter.notifyDataSetChanged();

                        if (result.items.size() > 0) {
                            page++;
                        }
                    }
                    else {
                        // A failed first page shows the empty layout; a failed later page leaves
                        // the items already loaded on screen.
                        if (page == 1) {
                            setEmptyState(LetterNoticeCommentFra.this, true);
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Asks the repository for the "comment" category at the current page, ten per page.
     */
    public static void requestComments(LetterNoticeCommentFra fra) {
        fra.noticeManager.load("comment", fra.page,
                10, new CommentLoadCallback(fra));
    }
}
