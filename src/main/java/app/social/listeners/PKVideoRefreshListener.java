/*
 * Swipe-to-refresh handler for the PK video list; it reloads with loadData(true), the same call
 * the scroll listener makes with false when paging.
 */
package app.social.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.social.fragment.PKVideoListFra;

public class PKVideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PKVideoListFra fragment;

    public PKVideoRefreshListener(PKVideoListFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(true);
    }
}
