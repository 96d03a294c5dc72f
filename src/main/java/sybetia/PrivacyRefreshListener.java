/*
 * On a swipe refresh, asks the privacy list fragment's presenter to load page 1 for the fragment's
 * typeFrom, starting again from the first page.
 */
package sybetia;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.activity.privacy.PrivacyListFgm;

/**
 * Swipe-refresh listener for PrivacyListFgm.
 */
public class PrivacyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PrivacyListFgm fragment;

    public PrivacyRefreshListener(PrivacyListFgm fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadPage(1, fragment.typeFrom);
    }
}
