/*
 * Hides the keyboard on any editor action from the chat search input, such as the IME search key,
 * and returns true so the action counts as handled.
 */
package app.search.listener2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.search.fragment.ChatSearchFragment;

public class ChatSearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ChatSearchFragment fragment;

    public ChatSearchEditorActionListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.hideKeyboard();
        return true;
    }
}
