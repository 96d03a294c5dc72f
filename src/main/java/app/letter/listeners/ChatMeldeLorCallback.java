/*
 * Lets a gift fragment's change notice set needBagTip on the chat gift tab, so the bag tip can be
 * shown again.
 */
package app.letter.listeners;

import com.app.letter.view.chat.ChatGiftTabFragment;
import com.torrovex.video.chat.gift_v2.fragment.ChatMeldeLorFragmentV2;

public final class ChatMeldeLorCallback implements ChatMeldeLorFragmentV2.MeldeLorCallback {
    public final int mode;
    public final ChatGiftTabFragment fragment;

    public ChatMeldeLorCallback(ChatGiftTabFragment chatGiftTabFragment, int mode) {
        this.mode = mode;
        this.fragment = chatGiftTabFragment;
    }

    @Override
    public final void notifyChanged() {
        // Both branches set needBagTip to true, so mode does not change the result.
        switch (this.mode) {
            case 0:
                this.fragment.needBagTip = true;
                return;
            default:
                this.fragment.needBagTip = true;
                return;
        }
    }
}
