package app.letter.listener3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.letter.view.fragment.BannedListFragment;
import com.app.view.SearchLinearLayout;

/**
 * Gestures on the banned list page's search layout: a swipe in any direction hides the soft keyboard
 * of the search box so the results can be scrolled; a tap does nothing.
 */
public class SearchScrollListener implements SearchLinearLayout.OnGestureListener {
    public final BannedListFragment fragment;

    public SearchScrollListener(BannedListFragment fragment) {
        this.fragment = fragment;
    }

    public void hideKeyboard() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused != null && imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    @Override
    public void onSwipeLeft() {
        hideKeyboard();
    }

    @Override
    public void onSwipeRight() {
        hideKeyboard();
    }

    @Override
    public void onTap() {
    }

    @Override
    public void onSwipeUp() {
        hideKeyboard();
    }

    @Override
    public void onSwipeDown() {
        hideKeyboard();
    }
}
