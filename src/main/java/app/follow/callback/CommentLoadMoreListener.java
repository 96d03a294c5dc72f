/*
 * Starts loading the next page of comments when the list asks for more, then hands the request to
 * the fragment's loadComments.
 */
package app.follow.callback;

import com.app.follow.fragment.CommentFragment;
import com.app.follow.impl.LoadMoreListener;

/**
 * 评论加载更多监听
 */
public class CommentLoadMoreListener extends LoadMoreListener {

    public final CommentFragment fragment;

    public CommentLoadMoreListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // A load is started only when none is running and nextOffset equals 1; any other value
        // stops paging, and the loading check prevents overlapping requests.
        if (fragment.loading || fragment.nextOffset != 1) {
            return;
        }
        fragment.footerProvider.setLoadState(0);
        fragment.loadComments();
    }
}
