package core.app.dynamic.view.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.dynamic.view.fragment.ReplayCommentFragment;

/**
 * A touch on the replay comment list puts the comment input down; the list still gets the touch.
 */
public class CommentListTouchListener implements View.OnTouchListener {
    public final ReplayCommentFragment fragment;

    public CommentListTouchListener(ReplayCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.bottomLayout != null) {
            fragment.bottomLayout.collapseInput();
        }
        return false;
    }
}
