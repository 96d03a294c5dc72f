/*
 * Removes focus from the search field whenever the view this is attached to is touched.
 */
package app.user.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.app.user.fra.FollowFra;

public class FollowTouchListener implements View.OnTouchListener {
    public final FollowFra followFra;

    public FollowTouchListener(FollowFra followFra) {
        this.followFra = followFra;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        followFra.searchContent.clearFocus();
        // False leaves the event unconsumed, so the touched view still handles it normally.
        return false;
    }
}
