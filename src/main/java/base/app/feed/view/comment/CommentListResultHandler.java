package base.app.feed.view.comment;

import android.view.View;

import app.api.ResultCallback;

import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.view.fragment.ShortVideoCommentFragment;

import java.util.List;

/**
 * Shows a page of comments on the short video comment tab, on the tab's handler: the loading
 * spinner and the pull end, the page's comments appended to the rows (and to the tab's comment
 * data), and the "be the first to comment" layout while there are none.
 */
public class CommentListResultHandler implements ResultCallback {
    public final ShortVideoCommentFragment fragment;

    public CommentListResultHandler(ShortVideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isActivityAlive() || fragment.commentAdapter == null) {
                    return;
                }
                fragment.progressBar.setVisibility(View.GONE);
                fragment.commentListView.onRefreshComplete();
                if (resultCode == 1 && data instanceof List) {
                    List<CommentBO> page = (List<CommentBO>) data;
                    fragment.commentAdapter.addComments(page);
                    fragment.commentPresenter.getComments().addAll(page);
                    fragment.commentAdapter.notifyDataSetChanged();
                }
                fragment.firstCommentLayout.setVisibility(
                        fragment.commentAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
