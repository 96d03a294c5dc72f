/*
 * Switches the search screen between a focused mode and a browsing mode as the input gains or
 * loses focus, recording the state in isFocusMode. While focused, or unfocused with text, the data
 * fragment is hidden and the cancel button replaces the back button. Only losing focus with an
 * empty input brings back the data fragment and the back button.
 */
package app.search.listener2;

import android.text.TextUtils;
import android.view.View;

import com.app.search.fragment.SearchFragment;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final SearchFragment fragment;

    public SearchFocusListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.isFocusMode = hasFocus;
        if (hasFocus) {
            SearchFragment.hideDataFragment(fragment);
            fragment.cancelButton.setVisibility(View.VISIBLE);
            fragment.setBackButtonVisible(false);
            // While focused, an empty input shows the friends view and a non-empty one shows the
            // result list, never both.
            if (TextUtils.isEmpty(fragment.searchInput.getText().toString())) {
                fragment.friendsView.setVisibility(View.VISIBLE);
                fragment.resultList.setVisibility(View.GONE);
            } else {
                fragment.friendsView.setVisibility(View.GONE);
                fragment.resultList.setVisibility(View.VISIBLE);
            }
        } else {
            // Without focus the friends view is always hidden, and the text alone decides between
            // the result list and the data fragment.
            fragment.friendsView.setVisibility(View.GONE);
            if (fragment.searchInput.getText().length() != 0) {
                SearchFragment.hideDataFragment(fragment);
                fragment.resultList.setVisibility(View.VISIBLE);
                fragment.cancelButton.setVisibility(View.VISIBLE);
                fragment.setBackButtonVisible(false);
            } else {
                fragment.resultList.setVisibility(View.GONE);
                fragment.showDataFragment();
                fragment.cancelButton.setVisibility(View.GONE);
                fragment.setBackButtonVisible(true);
            }
        }
    }
}
