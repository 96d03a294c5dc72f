/*
 * Receives a gift player's readiness query, its start of playback, its results and its errors,
 * each with the gift bean concerned.
 */
package app.gift.anim2;

import action.ActionRequest;
import com.torrovex.video.chat.gift.GiftShowItemBean;

public interface GiftPlayListener {
    boolean isReady();

    void onResult(GiftShowItemBean giftShowItemBean, ActionRequest giftPlayResult);

    void onStart(GiftShowItemBean giftShowItemBean);

    void onError(GiftShowItemBean giftShowItemBean, ActionRequest giftPlayResult);
}
