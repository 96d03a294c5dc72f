package com.app.letter.view.chat;

/**
 * Relays gift tab events for the given fragment.
 */
public class GiftTabListener implements ChatGiftTabFragment.ChatGiftTabListener{

    public final ChatGiftTabFragment fragment;

    public GiftTabListener(ChatGiftTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEffectGiftChecked(boolean hasEffectGift) {
        // The tab fragment shows nothing for effect gifts.
    }

}
