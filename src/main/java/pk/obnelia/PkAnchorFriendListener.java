/*
 * Shows or hides the host view's invite button from the result of an anchor-friend lookup. A
 * result without account info leaves the button as it is, and a failed load does nothing.
 */
package pk.obnelia;

import android.view.View;

import com.app.user.account.AnchorFriend;

import app.dialog.bind.AnchorFriendLoader;

public class PkAnchorFriendListener implements AnchorFriendLoader.LoadCallback {
    public final RendaBexView host;

    public PkAnchorFriendListener(RendaBexView host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object object) {
        // The loader passes an untyped object, so a result that is not an AnchorFriend would throw
        // ClassCastException here.
        AnchorFriend anchorFriend = (AnchorFriend)object;
        if (anchorFriend.accountInfo != null) {
            // Only a ship value of exactly 1 hides the button with GONE; any other value, such as
            // 0 or 2, keeps it visible.
            boolean inviteClickable = anchorFriend.ship != 1;
            this.host.yourInviteButton.setVisibility(inviteClickable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailure() {}
}
