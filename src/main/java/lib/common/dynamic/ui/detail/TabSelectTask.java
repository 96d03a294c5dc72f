package lib.common.dynamic.ui.detail;

import com.app.dynamic.view.fragment.CommentLikeFragment;

/**
 * Selects the comment tab of a detail page's comment and like tabs once their view is laid out
 * (tab type 3 opens on the comment page this way).
 */
public class TabSelectTask implements Runnable {
    public final CommentLikeFragment fragment;

    public TabSelectTask(CommentLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.tabsView != null && fragment.isAdded()) {
            fragment.tabsView.selectTab(0);
        }
    }
}
