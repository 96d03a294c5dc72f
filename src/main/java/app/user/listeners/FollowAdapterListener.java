/*
 * Implements FollowAdapter.PageListener by only storing the RecommendFra passed in; it declares no
 * methods of its own.
 */
package app.user.listeners;

import com.app.user.adapter.FollowAdapter;
import com.app.user.fra.RecommendFra;

public class FollowAdapterListener implements FollowAdapter.PageListener {
    public final RecommendFra followFra;

    public FollowAdapterListener(RecommendFra followFra) {
        this.followFra = followFra;
    }
}
