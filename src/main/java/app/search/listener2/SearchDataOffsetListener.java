/*
 * Lets swipe-to-refresh start only while the app bar is fully expanded. AppBarLayout reports
 * offset 0 when expanded and negative values while collapsing, so any collapse disables refresh.
 */
package app.search.listener2;

import com.app.search.fragment.SearchDataFragmentV2;
import com.google.android.material.appbar.AppBarLayout;

public class SearchDataOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final SearchDataFragmentV2 fragment;

    public SearchDataOffsetListener(SearchDataFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        fragment.refreshLayout.setEnabled(verticalOffset >= 0);
    }
}
