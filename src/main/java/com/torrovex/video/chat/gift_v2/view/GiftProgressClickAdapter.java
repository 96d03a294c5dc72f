/*
 * Forwards a blind-box click to the upgrade handler: onBlindBoxClick reads the listener of the
 * wrapped GiftProgressLayout at click time and calls onUpgradeClick only when one is set.
 */
package com.torrovex.video.chat.gift_v2.view;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class GiftProgressClickAdapter implements LMBlindBoxGiftLayout.BlindBoxClickListener {

    public final GiftProgressLayout progress;

    public GiftProgressClickAdapter(GiftProgressLayout gradeProgress) {
        this.progress = gradeProgress;
    }

    @Override
    public void onBlindBoxClick() {
        GiftProgressLayout.GiftProgressListener listener = progress.listener;
        if (listener != null) {
            listener.onUpgradeClick();
        }
    }
}
