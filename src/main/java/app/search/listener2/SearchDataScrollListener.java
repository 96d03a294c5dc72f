/*
 * Tracks the search data list's scroll state in the fragment's shouldLoadData flag. When scrolling
 * stops, the fragment schedules a refresh and the flag is set. While scrolling, the flag is
 * cleared unless the bottom check passes.
 */
package app.search.listener2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.search.fragment.SearchDataFragmentV2;

public class SearchDataScrollListener extends RecyclerView.OnScrollListener {

    public final SearchDataFragmentV2 fragment;

    public SearchDataScrollListener(SearchDataFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scheduleRefresh(true);
            fragment.shouldLoadData = true;
        } else {
            // The cast assumes a LinearLayoutManager and throws ClassCastException for any other
            // type; a null manager leaves atBottom false.
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            boolean atBottom = false;
            if (layoutManager != null) {
                // With 20 items the bottom is reached when the last visible position is 19, that
                // is itemCount - 1.
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int scrollState = rv.getScrollState();
                // at the bottom only when the last item is visible and scrolling has stopped
                atBottom = childCount > 0 && lastVisible == itemCount - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE;
            }
            fragment.shouldLoadData = atBottom;
        }
    }

}
