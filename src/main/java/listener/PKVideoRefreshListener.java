/*
 * Forwards a swipe-to-refresh gesture to the activity's loadVideos with true, unlike the scroll
 * listener, which pages with false.
 */
package listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.game.rendabex.ui.PKVideoListActivity;

public class PKVideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final PKVideoListActivity activity;

    public PKVideoRefreshListener(PKVideoListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadVideos(true);
    }
}
