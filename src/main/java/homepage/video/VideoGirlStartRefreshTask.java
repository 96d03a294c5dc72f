package homepage.video;

import com.app.homepage.fragment.VideoGirlFragment;

/**
 * Posted on the girl tab's refresh layout when the tab asks for data: starts the pull-down
 * refresh once the layout is attached.
 */
public class VideoGirlStartRefreshTask implements Runnable {
    public final VideoGirlFragment fragment;

    public VideoGirlStartRefreshTask(VideoGirlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isActivityAlive()) {
            fragment.refreshData(false);
        }
    }
}
