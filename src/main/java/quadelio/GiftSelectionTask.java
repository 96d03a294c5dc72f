/*
 * Runnable that sends a selected gift through the fragment's sendGiftRequest, with the given
 * ChatRequest.
 */
package quadelio;

import com.app.livesdk.GiftSelectedInfo;
import app.gift2.GiftGroup;
import app.config3.ChatRequest;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import java.util.List;
import java.util.Objects;

public class GiftSelectionTask implements Runnable {
    public final ChatGiftFragmentV2 fragment;
    public final GiftSelectedInfo giftSelectedInfo;
    public final ChatRequest chatRequest;

    public GiftSelectionTask(ChatGiftFragmentV2 fragment, GiftSelectedInfo giftSelectedInfo, ChatRequest chatRequest) {
        this.fragment = fragment;
        this.giftSelectedInfo = giftSelectedInfo;
        this.chatRequest = chatRequest;
    }

    @Override // java.lang.Runnable
    public void run() {
        List<GiftGroup> list = this.fragment.y;

        Objects.toString(list == null ? "-1" : Integer.valueOf(list.size()));

        ChatGiftFragmentV2 fragment = this.fragment;

        // Both checks happen when the task runs. If the fragment has no gift group list yet or is
        // destroyed, a late task drops the send.
        if (fragment.y == null) {
            return;
        }

        if (fragment.isDestroyed()) {
            return;
        }

        GiftSelectedInfo giftInfo = this.giftSelectedInfo;
        ChatRequest callback = this.chatRequest;
        this.fragment.sendGiftRequest(giftInfo, callback);
    }
}
