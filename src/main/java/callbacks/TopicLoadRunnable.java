package callbacks;

import com.app.user.topic.fragment.TopicDetailVideoListFragment;

/** The first load of a topic's video list, once its layout is attached: the refresh shows and page one loads. */
public class TopicLoadRunnable implements Runnable {

    public final TopicDetailVideoListFragment fragment;

    public TopicLoadRunnable(TopicDetailVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(true);
        }
        TopicDetailVideoListFragment.reloadFromScratch(fragment);
    }
}
