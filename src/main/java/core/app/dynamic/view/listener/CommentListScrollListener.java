package core.app.dynamic.view.listener;

import android.view.View;
import android.widget.AbsListView;

import com.app.dynamic.view.fragment.ReplayCommentFragment;

/**
 * Keeps the replay comment tab's visibleFlag: true while the list shows its top (header row at
 * the top edge).
 */
public class CommentListScrollListener implements AbsListView.OnScrollListener {
    public final ReplayCommentFragment fragment;

    public CommentListScrollListener(ReplayCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        fragment.visibleFlag = firstVisibleItem == 0 && (first == null || first.getTop() >= 0);
    }
}
