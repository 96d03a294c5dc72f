package com.app.shortvideo.gift;

import base.app.account.session.UserSession;
import com.app.user.account.AccountManager2;
import core.live.gift.api.request.GiftStatReporter;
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
        // Sends that finish after release() are dropped without any UI update or report.
        if (callback.manager.view == null) {
            return;
        }

        // resultType 1 means a response arrived. result.code 0 and code 1 update the view, and any
        // other code is ignored. Other result types count as a failed send.
        if (resultType == 1) {
            SendGiftRequest.Result result = (SendGiftRequest.Result) data;
            if (result.code == 0) {
                ((ShortGiftViewManager) callback.manager.view).sendGift(1, 0, callback.isSpecial ? 6 : 3, callback.count, callback.comboCount);
                // Reporting failures are swallowed so they cannot interrupt the UI update that has
                // already been made.
                try {
                    GiftStatReporter.instance.report(91, 0, 4, 2, "", "", -1, callback.giftId, String.valueOf(callback.gift.price), "6".equals(callback.gift.type) ? 2 : 1, "", callback.manager.roomId, callback.manager.targetUserId, -1, -1, -1, "", "", -1, 2);
                } catch (Exception e) {
                }
            } else if (result.code == 1) {
                ((ShortGiftViewManager) callback.manager.view).sendGift(1, 1, callback.isSpecial ? 6 : 3, callback.count, callback.comboCount);
                if (callback.isSpecial) {
                    // The balance is a long cut down to int, so values over Integer.MAX_VALUE
                    // wrap. It is stored in the special or normal coin field depending on which
                    // currency was sent.
                    AccountManager2.INSTANCE.setRank(new Long(result.balance).intValue());
                } else {
                    AccountManager2.INSTANCE.setLevelCount(new Long(result.balance).intValue());
                }
                try {
                    GiftStatReporter.instance.report(91, -1, 4, 2, "", "", -1, callback.giftId, String.valueOf(callback.gift.price), "6".equals(callback.gift.type) ? 2 : 1, "", callback.manager.roomId, callback.manager.targetUserId, -1, -1, -1, "", "", -1, 2);
                } catch (Exception e) {
                }
            }
        } else {
            ((ShortGiftViewManager) callback.manager.view).sendGift(2, -1, callback.isSpecial ? 6 : 3, callback.count, callback.comboCount);
            try {
                GiftStatReporter.instance.report(93, 2, 4, 2, "", "", -1, callback.giftId, String.valueOf(callback.gift.price), "6".equals(callback.gift.type) ? 2 : 1, "", callback.manager.roomId, callback.manager.targetUserId, -1, -1, -1, "", "", -1, 2);
            } catch (Exception e) {
            }
        }

    }

}
