/*
 * Shows the list of new followers held by the shared FollowRepository. A load starts only once the
 * view exists and the page is visible. The repository reports changes through repoListener, which
 * turns each call into a message with code 51, so handler updates the list on the handler's
 * thread. handler reads the batch from greetState rather than from the message, clears the adapter
 * only while nothing has been shown yet, and shows the empty layout when no items arrive. When the
 * view is destroyed, the current time is saved to preferences and the listener is detached from
 * the repository.
 */
package com.app.dynamic.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lib.shared.letter.manager.FollowRepository;
import lib.shared.letter.model.follow.FollowPage;
import app.context.AppState;
import app.util2.PrefsStore;
import com.app.user.adapter.FollowAdapter;
import lib.shared.dynamic.view.listener.FollowRefreshListener;
import config.DebugConfig;

import com.app.live.uicommon.R;
import com.app.user.fra.BaseFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LetterNoticeFollowFra extends BaseFra {

    public PullToRefreshListView followList;
    public boolean viewCreated;
    public boolean userVisible;

    public FrameLayout emptyLayout;
    public TextView emptyText;

    public FollowRepository followManager;
    public FollowAdapter adapter;

    public boolean loading;
    /**
     * Batch that handler reads on each change; reset() empties it before every new load.
     */
    public FollowPage greetState = new FollowPage();
    /**
     * Size of the last batch shown. 0 means nothing has been shown yet, so the next batch replaces
     * the adapter contents instead of being appended.
     */
    public int loadedCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is reused, so the list, adapter and empty text are set up only on the
        // first inflation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_notice_like, container, false);

            emptyLayout = (FrameLayout) mRootView.findViewById(R.id.notice_no_layout);
            emptyText = (TextView) mRootView.findViewById(R.id.tv_empty_show);
            // This tab inflates the like layout, so the empty text is replaced with a
            // follower-specific message.
            emptyText.setText(getString(R.string.notice_no_new_fans));
            followList = (PullToRefreshListView) mRootView.findViewById(R.id.like_list);
            followList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            followList.setOnRefreshListener(new FollowRefreshListener(this));
            adapter = new FollowAdapter(getActivity());
            followList.setAdapter(adapter);
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Records when the screen was left under "greet_msg_show_time", written both through the
        // raw editor and through putValue.
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        long currentTimeMillis = System.currentTimeMillis();
        prefs.editor.putLong("greet_msg_show_time", currentTimeMillis);
        prefs.putValue("greet_msg_show_time", Long.valueOf(currentTimeMillis));
        // Detaching the listener stops the repository from posting changes to this fragment's
        // handler once its views are gone.
        followManager.listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view redraws the rows from the adapter's current data without
        // reloading; refreshAdapter does not use its argument.
        if (!hidden) {
            refreshAdapter(false);
        }
    }

    public void refreshAdapter(boolean hidden) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        followManager = FollowRepository.getInstance();
        // The listener is attached before any load starts, so a change reported by the first load
        // reaches handler.
        followManager.listener = repoListener;
        if (getUserVisibleHint()) {
            loadIfReady();
        }
    }

    public void loadIfReady() {
        if (viewCreated && userVisible && !loading) {
            // The batch is reset before the request so handler does not read items left over from
            // an earlier load.
            greetState.reset();
            showLoading();
            requestFollows(this);
            loading = true;
        }
    }

    public final void fetchFollows() {
        if (DebugConfig.nextMockMode) {
            followManager.load();
        } else {
            followManager.load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        loadIfReady();
    }

    public static void setEmptyState(LetterNoticeFollowFra fra, boolean isEmpty) {
        if (isEmpty) {
            fra.followList.setVisibility(View.GONE);
            fra.emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
            fra.followList.setVisibility(View.VISIBLE);
            fra.emptyLayout.setVisibility(View.GONE);
        }
    }

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (getActivity() == null
                    || getActivity().isFinishing()
                    || getActivity().isDestroyed()
                    || !LetterNoticeFollowFra.this.isAdded()) {
                return;
            }
            switch (msg.what) {
                // the follow list has changed
                case 51: {
                    followList.onRefreshComplete();
                    hideLoading();

                    // Example: the first change brings 5 items while loadedCount is 0, so the
                    // adapter is cleared, the list shown, 5 items added and loadedCount set to 5.
                    // A second change with 3 items appends them and sets loadedCount to 3.
                    if (greetState != null && greetState.count() > 0) {
                        if (loadedCount == 0) {
                            adapter.friends.clear();
                            setEmptyState(LetterNoticeFollowFra.this, greetState.items.size() == 0);
                        }
                        adapter.addFriends(greetState.items);
                        adapter.notifyDataSetChanged();

                        loadedCount = greetState.items.size();
                    } else {
                        // An empty batch before anything was shown brings up the empty layout;
                        // once items are shown, an empty batch leaves them as they are.
                        if (loadedCount == 0) {
                            setEmptyState(LetterNoticeFollowFra.this, true);
                        }
                    }
                }
                break;
            }
        }
    };

    public FollowRepository.Listener repoListener = new FollowRepository.Listener() {
        @Override
        public void onChanged() {
            // Only the message code is set, since handler takes the data from greetState rather
            // than from the message.
            Message msg = Message.obtain();
            msg.what = 51;
            handler.sendMessage(msg);
        }
    };

    /**
     * Starts the repository load through fetchFollows; the outcome reaches handler through
     * repoListener, not through a callback passed here.
     */
    public static void requestFollows(LetterNoticeFollowFra fra) {
        fra.fetchFollows();
    }
}
