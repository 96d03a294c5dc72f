/*
 * Loads boost invitations page by page into a RecyclerView with pull-to-refresh, and shows an
 * empty view when the first page brings nothing. loadInvites asks for the current page with a size
 * of 20, posts the result to the fragment's handler, and there updates the adapter, the empty view
 * and the refresh spinner. The loading flag allows one request at a time. page moves forward only
 * after a non-empty result, so the same page is asked for again after a failure. The first load
 * comes from a BoostRefreshTask posted once the view exists, and refresh and scroll are wired to
 * BoostRefreshListener and BoostListScrollListener.
 */
package com.app.live.boost.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ResultCallback;
import com.app.live.boost.adapter.BoostListAdapter;
import com.app.live.boost.uplive.EmptyHolder;
import com.app.livesdk.R;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.fra.BaseFra;
import app.boost.BoostListResponse;
import app.boost.BoostUserInfo;
import boost.BoostRefreshListener;
import boost.BoostRefreshTask;
import app.util4.ConfigHelper;

import java.util.List;

public class BoostListFragment extends BaseFra {
    public static final int defaultCode = 0;
    public RecyclerView contentView;
    public View emptyView;
    public BoostListAdapter adapter;

    public LinearLayoutManager layoutManager;
    /**
     * True from the request until its result is handled; calls made in between are ignored.
     */
    public boolean loading;
    /**
     * Page number sent with the request; a value of 1 marks the first page.
     */
    public int page;
    public SwipeRefreshLayout refreshLayout;

    public interface ListCallback {
    }

    public ListCallback callback;

    public static void updateEmptyState(BoostListFragment fragment, boolean isFirstPage) {
        // More than one item counts as content. With 0 or 1 items the empty view shows only for
        // the first page: a count of 1 with isFirstPage true gives VISIBLE, and with false gives
        // GONE.
        if (fragment.adapter.getItemCount() > 1) {
            fragment.emptyView.setVisibility(View.GONE);
            return;
        }
        fragment.emptyView.setVisibility(isFirstPage ? View.VISIBLE : View.GONE);
    }

    public final void loadInvites() {
        if (!this.loading) {
            this.loading = true;
            int i = this.page;
            ConfigHelper.requestBoostList(i, 20, "", new ResultCallback() {
                @Override
                public void onResult(final int status, final Object data) {
                    // The result is handled on the fragment's handler before any view is touched.
                    BoostListFragment.this.mBaseHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            boolean isValid = BoostListFragment.this.isActivityAlive();
                            boolean isFirstPage = true;
                            // If the activity is gone, it returns before touching any view.
                            if (!isValid) {
                                return;
                            }
                            BoostListFragment.this.refreshLayout.setRefreshing(false);
                            BoostListFragment.this.loading = false;
                            // isFirstPage is true only when page equals 1, and it is passed to the
                            // adapter and to updateEmptyState.
                            if (BoostListFragment.this.page != 1) {
                                isFirstPage = false;
                            }
                            // A status other than 1, a result of another type, or a null or empty
                            // list all count as no data, and page is left unchanged.
                            if (status != 1 || !(data instanceof BoostListResponse) || ((BoostListResponse) data).list == null || ((BoostListResponse) data).list.isEmpty()) {
                                BoostListFragment.updateEmptyState(BoostListFragment.this, isFirstPage);
                                BoostListFragment.this.adapter.status = EmptyHolder.Status.END;
                                BoostListFragment.this.adapter.notifyDataSetChanged();
                                return;
                            }
                            List<BoostUserInfo> list = ((BoostListResponse) data).list;
                            BoostListFragment.this.adapter.refreshItems(isFirstPage, list);
                            BoostListFragment.this.adapter.status = EmptyHolder.Status.END;
                            BoostListFragment.this.adapter.notifyDataSetChanged();
                            // Passing false always hides the empty view after a page that has
                            // data.
                            BoostListFragment.updateEmptyState(BoostListFragment.this, false);
                            BoostListFragment.this.page++;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflator, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mRootView = inflator.inflate(R.layout.fra_boost_invite_list, container, false);
        if (this.mRootView != null) {
            this.refreshLayout = (SwipeRefreshLayout) this.mRootView.findViewById(R.id.swipe_refresh);
            this.contentView = (RecyclerView) this.mRootView.findViewById(R.id.content_layout);
            this.emptyView = this.mRootView.findViewById(R.id.empty_layout);
            // Only a MySwipeRefreshLayout gets refresh switched on here; a plain
            // SwipeRefreshLayout keeps its defaults.
            if (this.refreshLayout instanceof MySwipeRefreshLayout) {
                ((MySwipeRefreshLayout) this.refreshLayout).setEnabled(true);
                ((MySwipeRefreshLayout) this.refreshLayout).setRefreshEnable(true);
            }
            this.refreshLayout.setOnRefreshListener(new BoostRefreshListener(this));
            this.layoutManager = new LinearLayoutManager(this.act, RecyclerView.VERTICAL, false);
            this.contentView.setLayoutManager(this.layoutManager);
            this.contentView.addOnScrollListener(new BoostListScrollListener(this));
            this.adapter = new BoostListAdapter(this.act);
            // Seeds the adapter as a first page with a null list before it is attached.
            this.adapter.refreshItems(true, null);
            this.contentView.setAdapter(this.adapter);
        }
        return this.mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the first load runs after the view is attached, not inside onViewCreated.
        this.refreshLayout.post(new BoostRefreshTask(this));
    }

}
