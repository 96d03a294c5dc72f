/*
 * Handles the answer from the bag-gift tip dialog in the chat gift tab. When confirmed, it sends
 * the bag gift and stops the tip for this fragment. It can also store a per-user setting that
 * keeps the tip off.
 */
package app.letter.listeners;

import com.app.letter.view.chat.ChatGiftTabFragment;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.gift_v2.view.ChatBagGiftTipDialog;

import app.common.helper.AppHelper;
import app.config4.AppConfig;
import app.gift2.GiftItem;
import callbacks.FragmentCallback;

import java.util.Objects;

public class ChatBagGiftTipCallback implements ChatBagGiftTipDialog.ConfirmListener {
    public final ChatGiftTabFragment fragment;
    public final GiftItem bagItem;

    public ChatBagGiftTipCallback(ChatGiftTabFragment chatGiftTabFragment, GiftItem giftItem) {
        this.fragment = chatGiftTabFragment;
        this.bagItem = giftItem;
    }

    /**
     * Nothing happens unless confirmed is true; neverShowAgain on its own is ignored.
     */
    public void dosomthing(boolean neverShowAgain, boolean confirmed) {
        if (confirmed) {
            this.fragment.trySendGift(this.bagItem.gift);
            this.fragment.sendGift(this.bagItem);
            this.fragment.needBagTip = false;
            this.fragment.bagController.fragmentListener = new FragmentCallback(this, 13);
            if (neverShowAgain) {
                Objects.requireNonNull(AppConfig.getInstance());
                // The key ends with the current user id, so the opt-out covers only that account.
                AppHelper.putBoolean("letter_chat_bag_gift_tip" + AccountManager2.INSTANCE.getUserId(), false);
            }
        }
    }
}
