package base.app.feed.view.comment;

import android.widget.ListView;

import app.feed.CommentListRequest;

import base.app.feed.data.CommentListCallback;

import com.app.common.http.HttpManager;
import com.app.dynamic.view.fragment.ShortVideoCommentFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull from the end of the short video comment list: the next page from the list data's
 * cursor while the server says more are there, else just ends the pull.
 */
public class CommentLoadMoreListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final ShortVideoCommentFragment fragment;

    public CommentLoadMoreListener(ShortVideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.listPresenter == null || fragment.listPresenter.hasMore != 1) {
            refreshView.onRefreshComplete();
            return;
        }
        CommentListRequest request = new CommentListRequest(fragment.listPresenter.feed.getFeedId(),
                fragment.listPresenter.lastId,
                new CommentListCallback(fragment.listPresenter, new CommentListResultHandler(fragment)));
        HttpManager.getInstance().sendMessage(request);
    }
}
