/*
 * Applies the outcome of a member follow request. On the adapter's handler, a successful load sets
 * the user's followStatus to 50001 and a failed one sets it to 50009, and then the list is
 * redrawn. The fallback callback leaves the user unchanged.
 */
package app.letter.listener2;

import app.dialog.bind.ResultCallback;

import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.GroupMemberListAdapter;

public class GroupMemberUpdateCallback implements ResultCallback {

    public final GroupMemberListAdapter adapter;
    public final UserInfo user;

    public GroupMemberUpdateCallback(GroupMemberListAdapter adapterParam, UserInfo user) {
        this.adapter = adapterParam;
        this.user = user;
    }

    @Override
    public void onLoaded(final Object data, final boolean loaded) {
        adapter.handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    GroupMemberUpdateCallback.this.user.followStatus = 50001;
                } else {
                    GroupMemberUpdateCallback.this.user.followStatus = 50009;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFallback(Object errorMessage, boolean hasCache) {
    }
}
