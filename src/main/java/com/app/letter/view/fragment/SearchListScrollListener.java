/*
 * Watches the banned-user list's scrolling to fetch more search results once the user has reached
 * the bottom.
 */
package com.app.letter.view.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SearchListScrollListener extends RecyclerView.OnScrollListener {
    public final BannedListFragment fragment;

    public SearchListScrollListener(BannedListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Runs on every scroll state change, including drag and settle, before the idle check
        // below.
        this.fragment.setViewState(10);
        // Loads the next page once the list has settled on its last item.
        if (newState == 0) {
            // Only a LinearLayoutManager can report its last visible position, so any other layout
            // manager never triggers a load.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // With 20 items, the load runs when position 19 is visible; a pending search is
                // needed to know which keyword to repeat.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() ==
                        (recyclerView.getLayoutManager().getItemCount() - 1)) {
                    BannedListFragment.SearchTask pendingSearch = this.fragment.pendingSearch;
                    if (pendingSearch != null) {
                        BannedListFragment.searchUsers(this.fragment, pendingSearch.keyword);
                    }
                }

            }
        }
    }
}
