/*
 * Maps gestures on the search layout to actions: vertical swipes hide the keyboard, a tap does
 * nothing, and one horizontal swipe direction closes the activity.
 */
package app.search.listener2;

import app.jsbridge.LocaleState;

import com.app.search.fragment.SearchFragment;
import com.app.view.SearchLinearLayout;

public class SearchLayoutListener implements SearchLinearLayout.OnGestureListener {

    public final SearchFragment fragment;

    public SearchLayoutListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeLeft() {
        // Closes only when a data fragment exists and its shouldLoadData flag is set. Swipe left
        // counts in right-to-left layouts and swipe right in left-to-right ones, so each layout
        // has one closing direction.
        if (fragment.dataFragment != null && fragment.dataFragment.shouldLoadData && LocaleState.isRtlLayout()) {
            SearchFragment.closeActivity(fragment);
        }
    }

    @Override
    public void onSwipeRight() {
        if (fragment.dataFragment != null && fragment.dataFragment.shouldLoadData && !LocaleState.isRtlLayout()) {
            SearchFragment.closeActivity(fragment);
        }
    }

    @Override
    public void onTap() {

    }

    @Override
    public void onSwipeUp() {
        fragment.hideKeyboard();
    }

    @Override
    public void onSwipeDown() {
        fragment.hideKeyboard();
    }
}
