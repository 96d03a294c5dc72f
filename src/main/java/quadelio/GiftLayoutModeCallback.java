/*
 * Adjusts the gift fragment's layout when the orientation value changes, treating 2 as one case
 * and every other value as the other.
 */
package quadelio;

import android.widget.LinearLayout;

import app.live.ui2.BannerController;

import com.torrovex.video.chat.gift_v2.GiftUtils;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class GiftLayoutModeCallback implements GiftUtils.OrientationListener {
    public final ChatGiftFragmentV2 fragment;

    public GiftLayoutModeCallback(ChatGiftFragmentV2 chatGiftFragmentV2) {
        this.fragment = chatGiftFragmentV2;
    }

    @Override
    public void onOrientationChanged(int i) {
        if (i == 2) {
            LinearLayout linearLayout = this.fragment.mContentLayout;
            if (linearLayout != null) {
                // 17 is Gravity.CENTER, and 16 below is Gravity.CENTER_VERTICAL.
                linearLayout.setGravity(17);
            }
        } else {
            LinearLayout linearLayout2 = this.fragment.mContentLayout;
            if (linearLayout2 != null) {
                linearLayout2.setGravity(16);
            }
        }
        ChatGiftFragmentV2 chatGiftFragmentV2 = this.fragment;
        boolean z = true;
        if (i != 2) {
            z = false;
        }
        BannerController bannerController = chatGiftFragmentV2.bannerController;
        if (bannerController != null) {
            // For 2 the banner is marked hidden and updated as not visible. Otherwise it is shown
            // again. The fragment's current layout mode is then applied again with the same flag.
            bannerController.hidden = z;
            bannerController.updateVisibility(!z);
        }
        chatGiftFragmentV2.applyLayoutMode(chatGiftFragmentV2.getCurrentLayoutMode(), z);
    }
}
