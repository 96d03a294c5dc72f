/*
 * Runnable that shows the refresh spinner and calls loadVideos(true); setting the spinner from
 * code does not fire the refresh listener, so the load is called directly.
 */
package listener;

import com.app.game.rendabex.ui.PKVideoListActivity;

public class PKVideoStartRefresh implements Runnable
{
    public final PKVideoListActivity activity;

    public PKVideoStartRefresh(PKVideoListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.loadVideos(true);
    }
}
