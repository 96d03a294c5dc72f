/*
 * Sets the MeldeLor fragment's page size from the orientation value: 7 for 2 and 8 for every other
 * value.
 */
package quadelio;

import com.torrovex.video.chat.gift_v2.GiftUtils;
import com.torrovex.video.chat.gift_v2.fragment.ChatMeldeLorFragmentV2;

public class MeldeLorScreenListener implements GiftUtils.OrientationListener {
    public final ChatMeldeLorFragmentV2 fragment;

    public MeldeLorScreenListener(ChatMeldeLorFragmentV2 chatMeldeLorFragmentV2) {
        this.fragment = chatMeldeLorFragmentV2;
    }

    @Override
    public void onOrientationChanged(int i) {
        ChatMeldeLorFragmentV2 chatMeldeLorFragmentV2 = this.fragment;
        if (i == 2) {
            // Only the field changes here. No page rebuild is started.
            chatMeldeLorFragmentV2.pageSize = 7;
        } else {
            chatMeldeLorFragmentV2.pageSize = 8;
        }
    }
}
