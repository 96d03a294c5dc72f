/*
 * Hides the invite screen's image list root when run. 8 is View.GONE, which also releases its
 * layout space.
 */
package app.letter.listener;

import com.app.letter.view.activity.GroupInviteActivity;

public class GroupInviteHideRunnable implements Runnable {
    public final GroupInviteActivity activity;
    public GroupInviteHideRunnable(GroupInviteActivity activity) { this.activity = activity; }

    @Override public void run() { activity.imgListRoot.setVisibility(8); }
}
