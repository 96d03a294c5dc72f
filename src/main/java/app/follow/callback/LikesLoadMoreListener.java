/*
 * Requests the next page of likes only when no load is running, pageCursor is non-empty and
 * pageIndex equals 1.
 */
package app.follow.callback;

import android.text.TextUtils;

import com.app.follow.fragment.LikesFragment;
import com.app.follow.impl.LoadMoreListener;

/**
 * 点赞列表加载更多监听
 */
public class LikesLoadMoreListener extends LoadMoreListener {

    public final LikesFragment fragment;

    public LikesLoadMoreListener(LikesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.loading && !TextUtils.isEmpty(fragment.pageCursor) && fragment.pageIndex == 1) {
            fragment.loadMoreHelper.setLoadState(0);
            // The adapter is refreshed after the load state is set so the list redraws with the
            // new state before loadPage runs.
            fragment.adapter.notifyDataSetChanged();
            fragment.loadPage();
        }
    }
}
