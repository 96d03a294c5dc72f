/*
 * Hides the search keyboard on any editor action from the search input and returns true, so the
 * action counts as handled.
 */
package app.search.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.search.fragment.SearchFragment;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchFragment fragment;

    public SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.hideKeyboard();
        return true;
    }
}
