/*
 * Holds a ChatGiftFragmentV2 reference as a GiftPresenter, and adds no methods of its own.
 */
package quadelio;

import app.jalvivel.GiftPresenter;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class GiftFragmentListener implements GiftPresenter {
    public final ChatGiftFragmentV2 fragment;

    public GiftFragmentListener(ChatGiftFragmentV2 chatGiftFragmentV2) {
        this.fragment = chatGiftFragmentV2;
    }
}
