package listener;

import com.app.search.fragment.ChatSearchFragment;
import com.app.view.SearchLinearLayout;

/** Gestures on the chat search page: any tap or swipe on the results closes the keyboard. */
public class ChatSearchScrollListener implements SearchLinearLayout.OnGestureListener {

    public final ChatSearchFragment fragment;

    public ChatSearchScrollListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeLeft() {
        fragment.hideKeyboard();
    }

    @Override
    public void onSwipeRight() {
        fragment.hideKeyboard();
    }

    @Override
    public void onTap() {
        fragment.hideKeyboard();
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
