/*
 * Hides the chat search keyboard whenever the result list is touched and returns false, so the
 * list still scrolls and handles the touch.
 */
package app.search.listener2;

import android.view.MotionEvent;
import android.view.View;

import com.app.search.fragment.ChatSearchFragment;

public class ChatSearchListTouchListener implements View.OnTouchListener {

    public final ChatSearchFragment fragment;

    public ChatSearchListTouchListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
