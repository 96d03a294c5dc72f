package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.topic.fragment.TopicDetailVideoListFragment;

/** Pulling a topic's video list down reloads it from the first page. */
public class TopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TopicDetailVideoListFragment fragment;

    public TopicRefreshListener(TopicDetailVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        TopicDetailVideoListFragment.reloadFromScratch(fragment);
    }
}
