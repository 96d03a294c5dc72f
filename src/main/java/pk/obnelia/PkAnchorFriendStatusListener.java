/*
 * Sets the visibility of the host view's invite button from an anchor-friend status lookup.
 * Lookups without account info, and failed lookups, change nothing.
 */
package pk.obnelia;

import android.view.View;

import com.app.user.account.AnchorFriend;

import app.dialog.bind.AnchorFriendLoader;

public class PkAnchorFriendStatusListener implements AnchorFriendLoader.LoadCallback {
    public final RendaBexView host;

    public PkAnchorFriendStatusListener(RendaBexView host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast expects the loader to deliver an AnchorFriend, and it throws for any other
        // type.
        AnchorFriend anchorFriend = (AnchorFriend)object;
        if (anchorFriend.accountInfo != null) {
            // For example, ship 1 gives GONE and ship 0 gives VISIBLE.
            boolean inviteClickable = anchorFriend.ship != 1;
            this.host.yourInviteButton.setVisibility(inviteClickable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailure() {}
}
