/*
 * Loads the next page when the list can no longer scroll down, more data remains and no request is
 * running. It shows bottom status 0 in the adapter first.
 */
package app.user.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.WorldLiveFragment;

public class WorldLiveScrollListener extends RecyclerView.OnScrollListener {

    public final WorldLiveFragment fragment;

    public WorldLiveScrollListener(WorldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // canScrollVertically(1) returning false means the bottom has been reached. The check runs
        // on every scroll state change, not only when the list goes idle.
        if (!recyclerView.canScrollVertically(1) && !fragment.requesting
                && fragment.hasMore) {
            fragment.adapter.setBottomStatus(0);
            fragment.adapter.notifyDataSetChanged();
            if (!fragment.requesting) {
                // requesting is set before the query, so further state changes at the bottom do
                // not start another load.
                fragment.requesting = true;
                fragment.dataLoader.queryAroundVideoInfo(fragment.handler,
                        HomePageDataMgr.Holder.INSTANCE.getPosition("75"), false);
            }
        }
    }
}
