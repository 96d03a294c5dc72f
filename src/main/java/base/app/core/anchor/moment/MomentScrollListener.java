package base.app.core.anchor.moment;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.anchorpage.fragment.MomentFra;

/**
 * Reaching the bottom of the anchor's moments grid, while no request runs and the server has more,
 * loads the next page.
 */
public class MomentScrollListener extends RecyclerView.OnScrollListener {
    public final MomentFra fragment;

    public MomentScrollListener(MomentFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || fragment.isLoading || !fragment.hasMore || recyclerView.canScrollVertically(1)) {
            return;
        }
        fragment.requestPage();
    }
}
