/*
 * Applies one gift send reply on the main handler's thread: it tells the view the outcome through
 * sendGift, reports it through GiftReporter, and on status 1 also stores the returned remainValue
 * in AccountManager2.
 */
package com.app.shortvideo.gift;

import base.app.account.session.UserSession;
import com.app.user.account.AccountManager2;
import app.gift.GiftReporter;
import app.gift.SendGiftRequest;

public class GiftSendResultTask implements Runnable {
    public final GiftSendCallback callback;
    public final int resultType;
    public final Object data;

    public GiftSendResultTask(GiftSendCallback callback, int resultType, Object data) {
        this.callback = callback;
        this.resultType = resultType;
        this.data = data;
    }

    @Override
    public void run() {
        // ShortGiftWorkManager.release() nulls view, so a reply that arrives after release does
        // nothing.
        if (callback.manager.view == null) {
            return;
        }

        // resultType 1 means a response arrived. result.status 0 and status 1 update the view, and
        // any other status is ignored. Other result types count as a failed send.
        if (resultType == 1) {
            SendGiftRequest.SendGiftResult result = (SendGiftRequest.SendGiftResult) data;
            // The view's sendGift arguments are: first 1 for a reply or 2 for a failure, second
            // the status (0 or 1) or -1, third 6 for a special gift or 3 otherwise, then count and
            // combo count.
            if (result.status == 0) {
                ((ShortGiftViewManager) callback.manager.view).sendGift(1, 0, callback.isSpecial ? 6 : 3, callback.count, callback.comboCount);
                // Report failures are swallowed so they cannot undo the view update already made;
                // the gift kind is 2 for type "6" and 1 otherwise.
                try {
                    GiftReporter.reportGiftSend(91, 0, 4, 2, "", "", -1, callback.giftId, String.valueOf(callback.gift.price), "6".equals(callback.gift.type) ? 2 : 1, "", callback.manager.roomId, callback.manager.targetUserId, -1, -1, -1, "", "", -1, 2);
                } catch (Exception e) {
                }
            } else if (result.status == 1) {
                ((ShortGiftViewManager) callback.manager.view).sendGift(1, 1, callback.isSpecial ? 6 : 3, callback.count, callback.comboCount);
                // remainValue goes to rank for a special gift and to level count otherwise,
                // narrowed to int through Long, so a value beyond int range wraps.
                if (callback.isSpecial) {
                    AccountManager2.INSTANCE.setRank(new Long(result.remainValue).intValue());
                } else {
                    AccountManager2.INSTANCE.setLevelCount(new Long(result.remainValue).intValue());
                }
                try {
                    GiftReporter.reportGiftSend(91, -1, 4, 2, "", "", -1, callback.giftId, String.valueOf(callback.gift.price), "6".equals(callback.gift.type) ? 2 : 1, "", callback.manager.roomId, callback.manager.targetUserId, -1, -1, -1, "", "", -1, 2);
                } catch (Exception e) {
                }
            }
        } else {
            ((ShortGiftViewManager) callback.manager.view).sendGift(2, -1, callback.isSpecial ? 6 : 3, callback.count, callback.comboCount);
            // A failure is reported with code 93, where both reply statuses use 91.
            try {
                GiftReporter.reportGiftSend(93, 2, 4, 2, "", "", -1, callback.giftId, String.valueOf(callback.gift.price), "6".equals(callback.gift.type) ? 2 : 1, "", callback.manager.roomId, callback.manager.targetUserId, -1, -1, -1, "", "", -1, 2);
            } catch (Exception e) {
            }
        }

    }

}
