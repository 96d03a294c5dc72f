/*
 * Holds a ChatGiftFragmentV2 reference as a GiftUtils.GradeClickListener, and adds no methods of
 * its own.
 */
package quadelio;

import com.torrovex.video.chat.gift_v2.GiftUtils;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class GiftFragmentCallback implements GiftUtils.GradeClickListener {
    public final ChatGiftFragmentV2 fragment;

    public GiftFragmentCallback(ChatGiftFragmentV2 chatGiftFragmentV2) {
        this.fragment = chatGiftFragmentV2;
    }
}
