package app.user.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.app.view.SearchLinearLayout;

/**
 * Gestures on a list page's search layout (follow list, blacklist): a swipe in any direction
 * hides the soft keyboard of the search box so the results can be scrolled; a tap does nothing.
 */
public class ScrollSearchListener implements SearchLinearLayout.OnGestureListener {
    public final Fragment fragment;

    public ScrollSearchListener(Fragment fragment) {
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
