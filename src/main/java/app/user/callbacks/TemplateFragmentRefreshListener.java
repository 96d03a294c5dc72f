/*
 * Turns a swipe-to-refresh gesture into a call to the fragment's refreshContent, with no checks or
 * state of its own.
 */
package app.user.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.AbstractTemplateFragment;

public class TemplateFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AbstractTemplateFragment fragment;

    public TemplateFragmentRefreshListener(AbstractTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshContent();
    }

}
