/*
 * Puts the blacklist fragment into search state 10 whenever its list's scroll state changes,
 * whatever the new state is.
 */
package app.letter.listener3;

import com.app.letter.view.fragment.BlacklistFragment;

/**
 * Scroll listener for BlacklistFragment list.
 */
public class BlacklistScrollListener implements android.widget.AbsListView.OnScrollListener {
    public final BlacklistFragment fragment;

    public BlacklistScrollListener(BlacklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
        // Runs on every scroll state change, so state 10 may be set several times during one
        // gesture.
        fragment.setSearchState(10);
    }

    @Override
    public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
