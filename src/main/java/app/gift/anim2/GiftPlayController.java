package app.gift.anim2;

import action.ActionRequest;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.dalbebex.dalbebex.runtime.VVGiftPlayerRuntime;

/**
 * Holds the current gift and reports outcomes to an optional listener.
 */
public class GiftPlayController {
    public GiftShowItemBean bean;
    public GiftPlayListener listener;
    public String path;

    /**
     * The V2 video gift side of a player (GiftAnimator.playVideoGift builds one per player): the
     * video animator that plays into the player, laid out by the shared config, and the business
     * of the gift it plays now.
     */
    public android.content.Context context;
    public VideoGiftAnimator videoAnimator;
    public AbstractGiftPlayer business;

    public GiftPlayController() {
    }

    /** The V2 controller of a player: its video animator reports to the player. */
    public GiftPlayController(android.content.Context context, VideoLayoutConfig config, GiftPlayer player) {
        this.context = context;
        this.listener = player != null ? player.listener : null;
        this.videoAnimator = new VideoGiftAnimator(true, VideoGiftAnimator.logEnabled, player);
        this.videoAnimator.rendererLayout = config;
    }

    public void notifyResult(GiftShowItemBean bean2, ActionRequest giftPlayResult) {
        GiftPlayListener giftPlayListener = this.listener;
        if (giftPlayListener != null) {
            giftPlayListener.onResult(bean2, giftPlayResult);
        }
    }

    /**
     * Returns true when the bean is null, reporting a -1 result so the caller can stop early.
     */
    public boolean handleNullBean(GiftShowItemBean giftShowItemBean) {
        if (giftShowItemBean != null) {
            return false;
        }
        GiftPlayListener giftPlayListener = this.listener;
        if (giftPlayListener == null) {
            return true;
        }
        giftPlayListener.onResult(giftShowItemBean, new ActionRequest(-1, -1, -1, 0));
        return true;
    }

    /**
     * Reports a -2 code and returns false when the runtime rejects this device.
     */
    public boolean isDeviceSupported() {
        if (VVGiftPlayerRuntime.isValidDevice()) {
            return true;
        }
        notifyResult(this.bean, new ActionRequest(-1, -2, -1, 0));
        return false;
    }
}
