/*
 * Swipe-to-refresh handler for the sub-social list; it reloads through the fragment's static
 * loadData, passing the fragment in.
 */
package app.social.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.social.fragment.SubSocialFragment;

public class SubSocialRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SubSocialFragment fragment;

    public SubSocialRefreshListener(SubSocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        SubSocialFragment.loadData(fragment);
    }
}
