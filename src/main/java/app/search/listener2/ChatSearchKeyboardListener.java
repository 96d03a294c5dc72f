/*
 * Keeps the chat search input in step with the soft keyboard while no keyword is set. When the
 * keyboard hides, the input is cleared and the empty view hidden, and when it shows, the input
 * takes focus. Both actions run 200 ms later on the fragment's handler. A set keyword leaves both
 * events without effect.
 */
package app.search.listener2;

import android.text.TextUtils;

import com.app.search.fragment.ChatSearchFragment;
import com.app.view.KeyboardVisibilityHelper;

public class ChatSearchKeyboardListener implements KeyboardVisibilityHelper.KeyboardListener {

    public final ChatSearchFragment fragment;

    public ChatSearchKeyboardListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        if (TextUtils.isEmpty(fragment.encodedKeyword)) {
            fragment.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.searchInput.setText("");
                    fragment.setEmptyVisible(false);
                }
            }, 200);
        }
    }

    @Override
    public void onKeyboardShown(int dy) {
        if (TextUtils.isEmpty(fragment.encodedKeyword)) {
            fragment.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked after the delay, since by then the input may be null or already
                    // focused.
                    if (fragment.searchInput != null && !fragment.searchInput.hasFocus()) {
                        fragment.searchInput.requestFocus();
                    }
                }
            }, 200);
        }
    }
}
