/*
 * Consumes touches while the comment fragment's inputBlocked flag is set and hides the soft
 * keyboard instead; otherwise it returns false, so the view's normal touch handling goes on.
 */
package app.follow.callback;

import android.view.MotionEvent;
import android.view.View;

import com.app.follow.fragment.CommentFragment;

public class CommentTouchListener implements View.OnTouchListener {
    public final CommentFragment fragment;
    public CommentTouchListener(CommentFragment frag) {
        fragment = frag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.inputBlocked) {
            fragment.hideInputMethod();
            return true;
        }
        return false;
    }
}
