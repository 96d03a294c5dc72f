package app.gift.anim2;

/**
 * GiftPlayer variant that keeps a reference to its animator.
 */
public class RenderedGiftPlayer extends GiftPlayer {
    public VideoGiftAnimator renderer;
    /** The V2 video gift controller, made on the first V2 gift (GiftAnimator.playVideoGift). */
    public GiftPlayController playController;
    /** The context the V2 controller is made with; set by the owner, may be null. */
    public android.content.Context context;
    /** The native player wrapper the room releases on teardown (SelriLioHelper clears it). */
    public Object wrapper;

    public RenderedGiftPlayer(boolean z, GiftPlayListener giftPlayListener) {
        super(z, giftPlayListener);
    }
}
