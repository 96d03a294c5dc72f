package giftguide;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import guide.gift.NoOpGuideListener;

/**
 * The audio watch room's gift panel as an observer of the new-user send-gift guide; the panel
 * takes no step of its own on the guide's stages.
 */
public class GiftGuideObserver extends NoOpGuideListener {
    public final ChatGiftFragmentV2 giftFragment;

    public GiftGuideObserver(ChatGiftFragmentV2 giftFragment) {
        this.giftFragment = giftFragment;
    }
}
