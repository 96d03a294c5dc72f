/*
 * Carries the vid and host Activity for the invite listener that FollowTipManager passes into a
 * FollowPopupWindow.
 */
package app.follow.notify;

import android.app.Activity;

import com.app.user.follow.view.FollowPopupWindow;

public class FollowTipListener implements FollowPopupWindow.InviteListener {

    public final String vid;

    public final Activity activity;

    public FollowTipListener(FollowTipManager manager, String vid, Activity activity) {
        this.vid = vid;
        this.activity = activity;
    }
}
