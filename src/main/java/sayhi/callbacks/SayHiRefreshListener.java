/*
 * Reloads the say-hi list from page 1 when the user swipes to refresh.
 */
package sayhi.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.activity.sayhi.fragment.SayHiFragment;

public class SayHiRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final SayHiFragment fragment;
    
    public SayHiRefreshListener(SayHiFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        // The swipe is ignored while a first-page load or any other load is running, so repeated
        // swipes don't start overlapping requests.
        if (fragment.firstPage || fragment.loading) {
            return;
        }
        fragment.page = 1;
        fragment.firstPage = true;
        fragment.loadSayhiList();
    }
}
