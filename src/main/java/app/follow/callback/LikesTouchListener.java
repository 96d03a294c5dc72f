/*
 * Hides the likes fragment's keyboard on every touch event and returns false, so the touch is not
 * consumed and the view still scrolls and receives clicks.
 */
package app.follow.callback;

import android.view.MotionEvent;
import android.view.View;

import com.app.follow.fragment.LikesFragment;

/**
 * 点赞列表触摸监听
 */
public class LikesTouchListener implements View.OnTouchListener {

    public final LikesFragment fragment;

    public LikesTouchListener(LikesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        return false;
    }
}
