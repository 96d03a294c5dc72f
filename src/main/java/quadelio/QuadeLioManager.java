package quadelio;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

/** The gift panel's host side: the room that owns the gift fragment. */
public class QuadeLioManager {

    /** The room holding the gift panel: its gift fragment, and the back press it may take. */
    public interface GiftHost {
        ChatGiftFragmentV2 getGiftFragment();

        boolean handleQuadeLio(boolean z);
    }
}
