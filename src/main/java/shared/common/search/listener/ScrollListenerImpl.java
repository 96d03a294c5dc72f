package shared.common.search.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.search.fragment.SearchDataFragment;

/**
 * Load-more of the search data page: scrolling down to within three items of the end loads the
 * next page while the last reply said more pages exist (SearchDataFragment.continueQuery2 keeps
 * one query at a time).
 */
public class ScrollListenerImpl extends RecyclerView.OnScrollListener {
    public final SearchDataFragment fragment;

    public ScrollListenerImpl(SearchDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || !fragment.hasMore || fragment.isQuerying) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(layoutManager instanceof GridLayoutManager) || adapter == null) {
            return;
        }
        int last = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 3) {
            fragment.continueQuery2();
        }
    }
}
