package homepage.video;

import com.app.homepage.fragment.VideoGirlFragment;

/**
 * First load of the girl video tab: shows the spinner and refreshes the list and its banner.
 */
public class VideoGirlStartRefreshTask implements Runnable {

    public final VideoGirlFragment fragment;

    public VideoGirlStartRefreshTask(VideoGirlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.refreshLayout == null) {
            return;
        }
        fragment.refreshLayout.setRefreshing(true);
        fragment.requestRefresh();
    }
}
