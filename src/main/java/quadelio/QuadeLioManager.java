package quadelio;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

/**
 * The gift panel of a live room and what hosts it.
 */
public class QuadeLioManager {

    /** What hosts the gift panel: it gives the gift fragment and takes the back press. */
    public interface GiftHost {
        ChatGiftFragmentV2 getGiftFragment();

        boolean handleQuadeLio(boolean backPressed);
    }
}
