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
