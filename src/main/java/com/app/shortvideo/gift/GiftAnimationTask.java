/*
 * Fills the gift slide for one sent gift and starts its entrance on the owner's handler. It loads
 * the sender's avatar and the gift image, writes and advances the matching combo count, then calls
 * animateSlideOut, whose end listener picks up the next gift of the same lane.
 */
package com.app.shortvideo.gift;

import com.app.shortvideo.gift.ShortGift;

import com.app.live.uicommon.R;

public class GiftAnimationTask implements Runnable {

    private final ShortGiftViewManager owner;

    private final ShortGift gift;

    private final boolean right;

    private final boolean top;

    public GiftAnimationTask(ShortGiftViewManager owner, ShortGift gift, boolean right, boolean top) {
        this.owner = owner;
        this.gift = gift;
        this.right = right;
        this.top = top;
    }

    @Override
    public void run() {
        owner.giftAvatar.loadImage(gift.sender.avatarUrl, R.drawable.default_icon);
        owner.loadGiftImage(owner.giftImage, gift);
        // Built by postGiftAnimation, whose init argument lands in right and whose right argument
        // lands in top. Top tasks use comboCountA and the others use comboCountB.
        if (right) {
            if (top) {
                owner.comboCountView.setText(" x" + owner.comboCountA + " ");
                owner.comboCountA++;
            } else {
                owner.comboCountView.setText(" x" + owner.comboCountB + " ");
                owner.comboCountB++;
            }
        } else {
            // This branch shows the gift's own count and only tallies comboRightCount or
            // comboLeftCount.
            owner.comboCountView.setText(" x" + gift.count + " ");
            if (top) {
                owner.comboRightCount++;
            } else {
                owner.comboLeftCount++;
            }
        }
        owner.animateSlideOut(right, top);
    }

}
