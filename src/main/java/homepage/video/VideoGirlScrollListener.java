package homepage.video;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.fragment.VideoGirlFragment;

import app.letter.chat.StatsReporter;

/**
 * The girl tab's list scrolling: near the bottom, with more pages and no query running, the next
 * page is loaded.
 */
public class VideoGirlScrollListener extends RecyclerView.OnScrollListener {
    public final VideoGirlFragment fragment;

    public VideoGirlScrollListener(VideoGirlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!fragment.isRequesting && fragment.hasMoreData && StatsReporter.isNearBottom(fragment.recyclerView)) {
            // Shows the bottom loading status before the next page is asked for.
            fragment.adapter.setBottomStatus(0);
            fragment.adapter.notifyDataSetChanged();
            fragment.loadData(false);
        }
    }
}
