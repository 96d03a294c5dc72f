package core.app.dynamic.view.listener;

import android.view.View;

import app.callback.HttpCallback;
import app.ui.toast.ToastUtils;

import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.view.fragment.ReplayCommentFragment;
import com.app.livesdk.R;

/**
 * The answer to a replay comment tab's delete: on the tab's handler, a deleted comment leaves the
 * list and the feed's count (the "be the first" layout shows when none is left); a failure shows
 * the connection toast.
 */
public class CommentDeleteCallback implements HttpCallback {
    public final ReplayCommentFragment fragment;
    public final CommentBO comment;

    public CommentDeleteCallback(ReplayCommentFragment fragment, CommentBO comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onResult(final int resultCode, Object data) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isActivityAlive()) {
                    return;
                }
                if (resultCode != 1) {
                    ToastUtils.show(fragment.act, R.string.connect_failure, 0);
                    return;
                }
                fragment.presenter.getComments().remove(comment);
                fragment.adapter.notifyDataSetChanged();
                ReplayCommentFragment.updateCommentList(fragment, comment, false);
                if (fragment.presenter.getComments().isEmpty()) {
                    fragment.firstCommentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
