package base.core.dynamic.ui.listener;

import android.widget.AbsListView;

import com.app.dynamic.view.fragment.ReplayLikeFragment;

/**
 * The replay like list's scroll: older likes come through the list's load-more header, so a
 * scroll itself loads nothing.
 */
public class LikeScrollListener implements AbsListView.OnScrollListener {
    public final ReplayLikeFragment fragment;

    public LikeScrollListener(ReplayLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
