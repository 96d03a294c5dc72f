/*
 * Handles the result of an invite request for the exclusive list screen, on the main thread. The
 * invite button is re-enabled for any result code. Code 1 moves every selected user ID into the
 * invited set, loads the exclusive list the first time, redraws the follow and fans lists,
 * restores the button label and shows a success toast. Any other code shows a network error toast.
 */
package app.live.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;
import com.app.live.activity.fragment.ExclusiveListFragment;
import com.app.live.activity.fragment.ExclusiveListMainFragment;
import com.app.livesdk.R;

public class ExclusiveInviteCallback implements ResultCallback {
    public final ExclusiveListMainFragment fragment;

    public ExclusiveInviteCallback(ExclusiveListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.callback.ResultCallback
    public void onResult(final int code, final Object result) {
        MainHandler.post2(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ExclusiveInviteCallback.this.fragment.inviteButton.setEnabled(true);
                if (code == 1) {
                    ExclusiveListMainFragment mainFragment = ExclusiveInviteCallback.this.fragment;
                    // Move the pending invites into the invited set
                    for (String id : ExclusiveListFragment.selectedUserIds) {
                        ExclusiveListFragment.invitedUserIds.add(id);
                    }
                    ExclusiveListFragment.selectedUserIds.clear();
                    ExclusiveListFragment listFragment = mainFragment.exclusiveFragment;
                    // The initialized flag makes this load run only once, starting from page 1.
                    if (!listFragment.initialized) {
                        listFragment.initialized = true;
                        listFragment.page = 1;
                        listFragment.initData();
                    }
                    // Both adapters are redrawn so their rows read the updated sets.
                    RecyclerView.Adapter adapter = mainFragment.followFragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    RecyclerView.Adapter adapter2 = mainFragment.fansFragment.adapter;
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                    mainFragment.inviteButton.setText(mainFragment.inviteLabel);
                    mainFragment.updateInviteButton();
                    ToastUtils.showResource(ExclusiveInviteCallback.this.fragment.mContext, R.string.exclusive_list_invite_added, 0);
                    return;
                }
                ToastUtils.showResource(ExclusiveInviteCallback.this.fragment.mContext, R.string.net_err, 0);
            }
        });
    }
}
