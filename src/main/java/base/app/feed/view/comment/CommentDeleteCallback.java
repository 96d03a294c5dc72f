/*
 * Applies a comment delete's result to the short video comment tab on the tab's handler, so the
 * rows, the presenter's comment list and the feed's count all change on that one thread.
 */
package base.app.feed.view.comment;

import android.view.View;

import app.callback.HttpCallback;
import app.ui.toast.ToastUtils;

import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.view.fragment.ShortVideoCommentFragment;
import com.app.livesdk.R;

/**
 * The answer to the short video comment tab's delete: on the tab's handler, a deleted comment
 * leaves the rows and the feed's count; a failure shows the connection toast.
 */
public class CommentDeleteCallback implements HttpCallback {
    public final ShortVideoCommentFragment fragment;
    public final CommentBO comment;

    public CommentDeleteCallback(ShortVideoCommentFragment fragment, CommentBO comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onResult(final int resultCode, Object data) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // The tab may have closed before the answer came; then nothing is touched.
                if (!fragment.isActivityAlive() || fragment.commentAdapter == null) {
                    return;
                }
                if (resultCode != 1) {
                    ToastUtils.show(fragment.act, R.string.connect_failure, 0);
                    return;
                }
                // The comment leaves both the adapter's rows and the presenter's list before the
                // redraw, so the two stay alike.
                fragment.commentAdapter.removeComment(comment);
                fragment.commentPresenter.getComments().remove(comment);
                fragment.commentAdapter.notifyDataSetChanged();
                ShortVideoCommentFragment.updateCommentCount(fragment, comment, false);
                // Only the empty case is handled here; with comments left the layout stays as it
                // was.
                if (fragment.commentAdapter.getCount() == 0) {
                    fragment.firstCommentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
