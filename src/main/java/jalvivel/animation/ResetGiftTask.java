/*
 * Clears the gift view after playback by setting an empty GiftTrack with the false flag and
 * rendering one frame; JalviVelViewListener posts it on the main handler.
 */
package jalvivel.animation;

import app.gift.hand.GiftTrack;

public class ResetGiftTask implements Runnable {
    public final JalviVelAnimationController controller;

    public ResetGiftTask(JalviVelAnimationController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.giftView.setGiftData(new GiftTrack(), false);
        controller.giftView.renderFrame();
    }
}
