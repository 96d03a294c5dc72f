/*
 * Guide listener that, on each progress event, passes the first gift in its list to the fragment's
 * panel listener through onUpdate.
 */
package quadelio;

import app.gift2.GiftView;

import com.torrovex.video.chat.activity.PanelListener;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import guide.gift.NoOpGuideListener;

import java.util.ArrayList;

public class FirstGiftSelectListener extends NoOpGuideListener {
    public final ChatGiftFragmentV2 fragment;
    public final ArrayList gifts;

    public FirstGiftSelectListener(ChatGiftFragmentV2 chatGiftFragmentV2, ArrayList arrayList) {
        this.fragment = chatGiftFragmentV2;
        this.gifts = arrayList;
    }

    @Override
    public void onProgress(int i) {
        PanelListener panelListener;

        // The progress value is ignored. Nothing happens when the list is null or empty or there
        // is no panel listener. The first element must be a GiftView or the cast throws.
        if (this.gifts != null && !this.gifts.isEmpty() && (panelListener = (PanelListener) this.fragment.panelListener) != null) {
            panelListener.onUpdate((GiftView) this.gifts.get(0));
        }
    }
}
