package callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.topic.fragment.TopicDetailVideoListFragment;

/** Scrolling a topic's video list to its end loads the next page while there is one. */
public class TopicScrollListener extends RecyclerView.OnScrollListener {

    public final TopicDetailVideoListFragment fragment;

    public TopicScrollListener(TopicDetailVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || fragment.loading || !fragment.hasMore) {
            return;
        }
        if (!recyclerView.canScrollVertically(1)) {
            fragment.requestData(false);
        }
    }
}
