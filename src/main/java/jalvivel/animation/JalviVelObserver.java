/*
 * Receives gift playback notifications: a start, or an outcome event carrying an ActionRequest.
 */
package jalvivel.animation;

import com.torrovex.video.chat.gift.GiftShowItemBean;

import action.ActionRequest;

public interface JalviVelObserver {
    void onGiftStart(GiftShowItemBean bean);
    void onGiftEvent(GiftShowItemBean bean, ActionRequest request);
}
