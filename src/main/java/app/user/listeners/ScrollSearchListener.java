package app.user.listeners;

import com.app.user.fra.FollowFra;
import com.app.view.SearchLinearLayout;

/**
 * Gestures on the follow list's search layout: a vertical swipe closes the keyboard (view state
 * 10); sideways swipes and taps change nothing.
 */
public class ScrollSearchListener implements SearchLinearLayout.OnGestureListener {
    public final FollowFra followFra;

    public ScrollSearchListener(FollowFra followFra) {
        this.followFra = followFra;
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onSwipeRight() {
    }

    @Override
    public void onTap() {
    }

    @Override
    public void onSwipeUp() {
        followFra.updateViewState(10);
    }

    @Override
    public void onSwipeDown() {
        followFra.updateViewState(10);
    }
}
