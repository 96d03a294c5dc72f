package base.core.dynamic.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.dynamic.view.fragment.CommentLikeFragment;
import com.app.dynamic.view.fragment.ReplayLikeFragment;

/**
 * A touch on the replay like list puts the detail page's comment input down (the parent comment
 * and like fragment's bottom layout); the list still gets the touch.
 */
public class LikeTouchListener implements View.OnTouchListener {
    public final ReplayLikeFragment fragment;

    public LikeTouchListener(ReplayLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Fragment parent = fragment.getParentFragment();
            if (parent instanceof CommentLikeFragment && ((CommentLikeFragment) parent).bottomLayout != null) {
                ((CommentLikeFragment) parent).bottomLayout.collapseInput();
            }
        }
        return false;
    }
}
