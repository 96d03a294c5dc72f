/*
 * Lets a base chat fragment act as the gift host. It forwards the gift fragment lookup, and hands
 * back-press handling and its flag to the fragment's onBackPressed.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import quadelio.QuadeLioManager;

public class QuadeLioProvider implements QuadeLioManager.GiftHost {

    public final ChatFraBase host;

    public QuadeLioProvider(ChatFraBase chatFraBase) {
        this.host = chatFraBase;
    }

    public ChatGiftFragmentV2 getGiftFragment() {
        return this.host.getGiftFragment();
    }

    public boolean handleQuadeLio(boolean z) {
        return this.host.onBackPressed(z);
    }
}
