/*
 * Starts a first-page reload for the world live fragment. It shows the refresh spinner and, unless
 * a request is already running, marks one as started, resets a stored position and queries videos
 * from the "75" position.
 */
package app.user.callbacks;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.WorldLiveFragment;

public class WorldLiveRefreshTask implements Runnable {

    public final WorldLiveFragment fragment;

    public WorldLiveRefreshTask(WorldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onNetRequestStart();
        fragment.refreshLayout.setRefreshing(true);
        // The requesting flag stops repeated refreshes from sending overlapping queries, though
        // the spinner is still shown each time.
        if (!fragment.requesting) {
            fragment.requesting = true;
            // Position 1 is stored under pageSize as a string key, while the query reads key "75",
            // so the two keys match only when pageSize is 75.
            HomePageDataMgr.Holder.INSTANCE.setPosition(
                    "" + fragment.pageSize,
                    1);
            int position = HomePageDataMgr.Holder.INSTANCE
                    .getPosition("75");
            fragment.dataLoader
                    .queryAroundVideoInfo(
                            fragment.handler,
                            position,
                            true);
        }
    }
}
