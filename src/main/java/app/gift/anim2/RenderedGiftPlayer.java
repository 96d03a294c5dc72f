package app.gift.anim2;

/**
 * GiftPlayer variant that keeps a reference to its animator.
 */
public class RenderedGiftPlayer extends GiftPlayer {
    public VideoGiftAnimator renderer;

    public RenderedGiftPlayer(boolean z, GiftPlayListener giftPlayListener) {
        super(z, giftPlayListener);
    }
}
