package listeners;

import android.graphics.Rect;

import com.app.letter.view.chat.ChatGiftTabFragment;
import com.torrovex.video.chat.activity.GiftGridFragment;

import app.gift2.GiftInfo;

/**
 * The letter chat's gift grid: a tapped gift is sent (ChatGiftTabFragment.trySendGift). Fans,
 * guardian and task gifts belong to live rooms, so a letter chat offers none of them.
 */
public class GiftGridListener implements GiftGridFragment.GiftSelectListener {

    public final ChatGiftTabFragment fragment;

    public GiftGridListener(ChatGiftTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFansGiftAvailable() {
        return false;
    }

    @Override
    public boolean isGuardianAvailable() {
        return false;
    }

    @Override
    public boolean isGuardianLevelOk() {
        return false;
    }

    @Override
    public boolean isTaskGiftUnlocked() {
        return false;
    }

    @Override
    public void onGiftClick(int i, GiftGridFragment.GiftItemWrapper item, Rect giftRect) {
        if (item != null && item.gift instanceof GiftInfo) {
            fragment.trySendGift((GiftInfo) item.gift);
        }
    }
}
