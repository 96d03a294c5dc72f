/*
 * Handles the swipe-to-refresh gesture on the multi-beam list: it tells the fragment to continue
 * querying with true, then requests the beam list.
 */
package app.social.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.social.fragment.MultiBeamListFra;

public class MultiBeamRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MultiBeamListFra fragment;

    public MultiBeamRefreshListener(MultiBeamListFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.continueQuery(true);
        fragment.queryBeamList();
    }
}
