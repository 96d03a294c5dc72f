/*
 * Sets FollowFra view state 10 when the search adapter's dismiss callback reports success; a
 * failed finish changes nothing.
 */
package app.user.listeners;

import com.app.search.adapter.SearchAdapter;
import com.app.user.fra.FollowFra;

public class FollowSearchListener implements SearchAdapter.DismissCallback {
    public final FollowFra followFra;

    public FollowSearchListener(FollowFra followFra) {
        this.followFra = followFra;
    }

    @Override
    public void onFinish(boolean success) {
        if (success) {
            followFra.updateViewState(10);
        }
    }
}
