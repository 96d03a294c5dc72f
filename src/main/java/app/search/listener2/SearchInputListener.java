/*
 * Keeps the search input in step with the soft keyboard while no keyword has been entered. Both
 * handlers act only when searchKeyword is empty at the time of the event, and they delay their
 * work by 200 ms on the fragment's mBaseHandler. On hide the input is cleared, the search bar is
 * refocused in focus mode and the no-result view is hidden. On show the input takes focus if it
 * lacks it.
 */
package app.search.listener2;

import android.text.TextUtils;

import com.app.search.fragment.SearchFragment;
import com.app.view.KeyboardVisibilityHelper;

public class SearchInputListener implements KeyboardVisibilityHelper.KeyboardListener {

    public final SearchFragment fragment;

    public SearchInputListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        if (TextUtils.isEmpty(fragment.searchKeyword)) {
            fragment.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.searchInput.setText("");
                    if (fragment.isFocusMode) {
                        fragment.searchBar.requestFocus();
                    }
                    fragment.setNoResultVisible(false);
                }
            }, 200);
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        if (TextUtils.isEmpty(fragment.searchKeyword)) {
            fragment.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.searchInput != null && !fragment.searchInput.hasFocus()) {
                        fragment.searchInput.requestFocus();
                    }
                }
            }, 200);
        }
    }
}
