/*
 * Hides the chat search keyboard on any touch of the input and returns false, so the input still
 * receives the touch.
 */
package app.search.listener2;

import android.view.MotionEvent;
import android.view.View;

import com.app.search.fragment.ChatSearchFragment;

public class ChatSearchInputTouchListener implements View.OnTouchListener {

    public final ChatSearchFragment fragment;

    public ChatSearchInputTouchListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
