/*
 * Runnable that shows a fixed integer in the fragment's count text view, for example 12 as "12".
 */
package quadelio;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class GiftCountTextUpdater implements Runnable {
    public final ChatGiftFragmentV2 fragment;
    public final int value;

    public GiftCountTextUpdater(ChatGiftFragmentV2 chatGiftFragmentV2, int i) {
        this.fragment = chatGiftFragmentV2;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        ChatGiftFragmentV2 chatGiftFragmentV2 = this.fragment;
        // The update is skipped if the view is null or the fragment is destroyed, so a late run
        // does not write to a dead screen.
        if (chatGiftFragmentV2.countText != null && !chatGiftFragmentV2.isDestroyed()) {
            this.fragment.countText.setText(String.valueOf(this.value));
        }
    }
}
