package lib.core.card.listener.follow;

import com.app.homepage.view.card.PersonalTopNortaVex;
import com.app.user.recommend.view.adapter.RecommendViewAdapterNew;

/**
 * The follow callback of the recommend strip on the personal page's top card. When a follow from
 * the strip finishes, the adapter has already stored the friend's new state and redrawn its
 * button (SuccessRunnable); the card has nothing more to change, so the result is only passed on
 * here.
 */
public class FollowStateListener implements RecommendViewAdapterNew.FollowCallback {
    public final PersonalTopNortaVex card;

    public FollowStateListener(PersonalTopNortaVex card) {
        this.card = card;
    }

    public void onFollowStateChanged(boolean success, String uid) {
    }
}
