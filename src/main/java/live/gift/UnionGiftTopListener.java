/*
 * Updates the follow button of a UnionGiftTopView from a loaded anchor relation: ship 1 hides the
 * button and any other value shows it.
 */
package live.gift;

import android.view.View;

import com.app.user.account.AnchorFriend;
import app.dialog.bind.AnchorFriendLoader;
import com.torrovex.video.chat.grouplive.view.UnionGiftTopView;

public class UnionGiftTopListener implements AnchorFriendLoader.LoadCallback {

    public final UnionGiftTopView giftTopView;

    public UnionGiftTopListener(UnionGiftTopView giftTopView) {
        this.giftTopView = giftTopView;
    }

    @Override
    public void onSuccess(Object o) {
        AnchorFriend anchorFriend = (AnchorFriend) o;
        // Without account info, the button is left as it was. A failed load also leaves it
        // unchanged.
        if (anchorFriend.accountInfo != null) {
            if (anchorFriend.ship == 1) {
                giftTopView.followButton.setVisibility(View.GONE);
            } else {
                giftTopView.followButton.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onFailure() {

    }
}
