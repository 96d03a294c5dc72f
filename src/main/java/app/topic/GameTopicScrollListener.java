/*
 * Listens to the game topic RecyclerView; once scrolling comes to rest with the last item visible
 * and activity.hasMore is false, it sets the adapter footer to status 0, refreshes the adapter and
 * calls loadPage, while onScrolled only defers to the superclass.
 */
package app.topic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.tag.GameTopicAct;

public class GameTopicScrollListener extends RecyclerView.OnScrollListener {
    public final GameTopicAct activity;

    public GameTopicScrollListener(GameTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast needs a LinearLayoutManager; any other layout manager throws
            // ClassCastException.
            int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            int size = recyclerView.getLayoutManager().getItemCount();
            // With an empty list both sides are -1, since findLastVisibleItemPosition returns
            // NO_POSITION and size - 1 is -1, so the check passes.
            if (last == size - 1) {
                if (!activity.hasMore) {
                    activity.adapter.setBottomStatus(0);
                    activity.adapter.notifyDataSetChanged();

                    activity.loadPage(false, HomePageDataMgr.Holder.INSTANCE.getPosition("58"));
                }
            }
        }
    }
}
