package homepage.video;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.fragment.VideoGirlFragment;

import app.letter.chat.StatsReporter;

/**
 * Paging of the girl video tab: near the bottom of the list the next page is loaded, while no
 * load runs and more data is expected.
 */
public class VideoGirlScrollListener extends RecyclerView.OnScrollListener {

    public final VideoGirlFragment fragment;

    public VideoGirlScrollListener(VideoGirlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || fragment.isRequesting || !fragment.hasMoreData) {
            return;
        }
        if (StatsReporter.isNearBottom(recyclerView)) {
            fragment.setLoadStatus(0);
            fragment.loadData(false);
        }
    }
}
