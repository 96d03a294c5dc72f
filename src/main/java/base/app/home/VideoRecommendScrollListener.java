package base.app.home;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoRecommendActivity;

/**
 * Reaching the bottom of the recommended-videos page, while no request runs and the server has
 * more, loads the next page of 20 of list "35".
 */
public class VideoRecommendScrollListener extends RecyclerView.OnScrollListener {
    public final VideoRecommendActivity activity;

    public VideoRecommendScrollListener(VideoRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || activity.loading || !activity.hasMore || recyclerView.canScrollVertically(1)) {
            return;
        }
        activity.requestPage(false, HomePageDataMgr.Holder.INSTANCE.getPosition("35"), 20);
    }
}
