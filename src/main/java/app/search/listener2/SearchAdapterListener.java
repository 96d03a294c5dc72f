/*
 * Hides the search fragment's keyboard when the search adapter reports a finish with dismiss;
 * without dismiss nothing happens.
 */
package app.search.listener2;

import com.app.search.adapter.SearchAdapter;
import com.app.search.fragment.SearchFragment;

public class SearchAdapterListener implements SearchAdapter.DismissCallback {

    public final SearchFragment fragment;

    public SearchAdapterListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(boolean isDismiss) {
        if (isDismiss) {
            fragment.hideKeyboard();
        }
    }

}
