/*
 * Hides the chat search keyboard on any touch of the blank area, and returns false so the touch is
 * not consumed and the view still handles it.
 */
package app.search.listener2;

import android.view.MotionEvent;
import android.view.View;

import com.app.search.fragment.ChatSearchFragment;

public class ChatSearchBlankTouchListener implements View.OnTouchListener {

    public final ChatSearchFragment fragment;

    public ChatSearchBlankTouchListener(ChatSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
