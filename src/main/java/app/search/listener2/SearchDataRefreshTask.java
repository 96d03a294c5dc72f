/*
 * Wraps SearchDataFragmentV2.loadData in a Runnable so the reload can be queued and run later on
 * whatever thread executes it.
 */
package app.search.listener2;

import com.app.search.fragment.SearchDataFragmentV2;

public class SearchDataRefreshTask implements Runnable {

    public final SearchDataFragmentV2 fragment;

    public SearchDataRefreshTask(SearchDataFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SearchDataFragmentV2.loadData(fragment);
    }
}
