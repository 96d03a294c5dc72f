/*
 * Tracks scrolling of the topic search results: an idle state sets activity.rolled, and when
 * activity.hasMore is true and the last item is visible it shows footer status 0 and calls
 * requestResults.
 */
package app.topic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.tag.SearchTopicAct;

public class SearchTopicScrollListener extends RecyclerView.OnScrollListener {
    public final SearchTopicAct activity;

    public SearchTopicScrollListener(SearchTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.rolled = true;
        }
        // This check runs on every state change, not only idle, so dragging or settling with the
        // last item visible also calls requestResults.
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int size = recyclerView.getLayoutManager().getItemCount();
        if (activity.hasMore && last == size - 1) {
            activity.resultAdapter.setBottomStatus(0);
            activity.resultAdapter.notifyDataSetChanged();

            activity.requestResults();
        }
    }
}
