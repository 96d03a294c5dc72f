/*
 * Ties a MeldeLorListener to its owning ChatGiftFragmentV2 and stores only that fragment
 * reference.
 */
package com.torrovex.video.chat.gift_v2.fragment;

public class BagListenerHolder implements ChatMeldeLorFragmentV2.MeldeLorListener {
    public final ChatGiftFragmentV2 this$0;

    public BagListenerHolder(ChatGiftFragmentV2 this$0) {
        this.this$0 = this$0;
    }
}
