/*
 * Pull-to-refresh callback for the invite member list: S2 asks the fragment to request members
 * again, while K4 does nothing.
 */
package app.letter.listener3;

import android.widget.ListView;

import com.app.letter.view.fragment.InviteMemberFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh listener for InviteMemberFragment list view.
 */
public class InviteMemberRefreshListener implements PullToRefreshBase.f<ListView> {
    public final InviteMemberFragment fragment;

    public InviteMemberRefreshListener(InviteMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void S2(PullToRefreshBase<ListView> refreshView) {
        fragment.requestMembers();
    }

    @Override
    public void K4(PullToRefreshBase<ListView> refreshView) {
    }
}
