package base.app.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoTagActivity;

/**
 * Reaching the bottom of the tag page, while no request runs and the server has more, loads the
 * next page of 20 (the page's paging key is the encoded title and the page's hashCode).
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final VideoTagActivity activity;

    public ScrollListener(VideoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || activity.isLoading || activity.noMoreData || recyclerView.canScrollVertically(1)) {
            return;
        }
        String key = activity.encodedTagTitle + "_" + activity.hashCode();
        activity.requestTagPage(false, HomePageDataMgr.Holder.INSTANCE.getPosition(key), 20, activity.encodedTagTitle);
    }
}
