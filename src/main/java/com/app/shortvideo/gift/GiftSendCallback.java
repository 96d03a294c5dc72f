/*
 * Holds one gift send's details from ShortGiftWorkManager.sendGift until the server replies, then
 * hands the reply type and data to a GiftSendResultTask on the manager's mainHandler, where the
 * view is updated and the send is reported.
 */
package com.app.shortvideo.gift;

import com.app.shortvideo.gift.ShortGift;
import app.callback.HttpCallback;

public class GiftSendCallback implements HttpCallback {
    public final ShortGiftWorkManager manager;
    public final boolean isSpecial;
    public final int count;
    public final int comboCount;
    public final String giftId;
    public final ShortGift gift;

    public GiftSendCallback(ShortGiftWorkManager manager, boolean isSpecial, int count, int comboCount, String giftId, ShortGift gift) {
        this.manager = manager;
        this.isSpecial = isSpecial;
        this.count = count;
        this.comboCount = comboCount;
        this.giftId = giftId;
        this.gift = gift;
    }

    @Override
    public void onResult(int type, Object data) {
        // With no mainHandler the reply is dropped and the view never hears of it.
        if (manager.mainHandler != null) {
            manager.mainHandler.post(new GiftSendResultTask(this, type,
                    data));
        }
    }
}
