/*
 * Implements FavorActivity.FavorCallback by only storing a FollowFra reference, with no callback
 * methods declared here.
 */
package app.user.listeners;

import com.app.user.FavorActivity;
import com.app.user.fra.FollowFra;

public class FollowFavorListener implements FavorActivity.FavorCallback {
    public final FollowFra followFra;

    public FollowFavorListener(FollowFra followFra) {
        this.followFra = followFra;
    }
}
