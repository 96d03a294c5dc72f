/*
 * On swipe refresh, reloads the data fragment itself and then the tag fragment of the current tab.
 */
package app.search.listener2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.search.fragment.SearchDataFragmentV2;
import com.app.search.fragment.SearchTagDataFragment;

public class SearchDataRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SearchDataFragmentV2 fragment;

    public SearchDataRefreshListener(SearchDataFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        SearchDataFragmentV2.loadData(fragment);
        // The size check keeps get from throwing when no tag fragment exists yet for the current
        // index, for example index 2 with two fragments.
        if (fragment.tagFragments.size() > fragment.currentTabIndex) {
            SearchTagDataFragment sf = fragment.tagFragments.get(fragment.currentTabIndex);
            if (sf != null) {
                sf.loadData();
            }
        }
    }
}
