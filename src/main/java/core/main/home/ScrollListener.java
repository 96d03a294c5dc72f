package core.main.home;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoShortFra;

/**
 * Scrolling of the short-video page: at rest it notes the first visible item (for the list stats);
 * reaching the bottom while no request runs loads the next page of list "22".
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final VideoShortFra fragment;

    public ScrollListener(VideoShortFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.layoutManager != null) {
            int[] first = fragment.layoutManager.findFirstVisibleItemPositions(null);
            if (first != null && first.length > 0) {
                fragment.visiblePosition = first[0];
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || VideoShortFra.isQuerying(fragment) || recyclerView.canScrollVertically(1)) {
            return;
        }
        fragment.loadPage(false, HomePageDataMgr.Holder.INSTANCE.getPosition("22"), 20);
    }
}
