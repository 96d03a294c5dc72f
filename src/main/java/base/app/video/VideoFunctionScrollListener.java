package base.app.video;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoFunctionActivity;

/**
 * Scrolling of the function videos page: the title bar's background fades in with the scroll
 * offset (getScrollAlpha, full at 200 px), and reaching the bottom, while no request runs and the
 * server has more, loads the next page of 20 of list "37".
 */
public class VideoFunctionScrollListener extends RecyclerView.OnScrollListener {
    public final VideoFunctionActivity activity;

    public VideoFunctionScrollListener(VideoFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.titleBgView != null) {
            activity.titleBgView.setAlpha(activity.getScrollAlpha(recyclerView.computeVerticalScrollOffset()));
        }
        if (dy <= 0 || activity.isLoading || !activity.hasMore || recyclerView.canScrollVertically(1)) {
            return;
        }
        activity.requestData(false, HomePageDataMgr.Holder.INSTANCE.getPosition("37"), 20);
    }
}
