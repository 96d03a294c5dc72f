package base.common.core;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoNearbyFra;

/**
 * Reaching the bottom of the nearby grid, while no query runs, loads the next page of the nearby
 * list (30 items a page, page number kept by the data manager under the page type). The hot list
 * (type 13) has one page only.
 */
public class NearbyScrollListener extends RecyclerView.OnScrollListener {
    public final VideoNearbyFra fragment;

    public NearbyScrollListener(VideoNearbyFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || fragment.type == 13 || VideoNearbyFra.isQuerying(fragment)
                || recyclerView.canScrollVertically(1)) {
            return;
        }
        fragment.query(false, HomePageDataMgr.Holder.INSTANCE.getPosition(fragment.type + ""), 30, 0);
    }
}
