package lib.core.stat;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;

/**
 * The short video gift panel's send report: the gift, its price, the video and its author, the
 * gift kind (1 star gift, 2 coin gift) and the outcome (1 sent, 2 no such gift, 3 short balance,
 * 4 short of stars), to the kewl_shortvideo_gift table (its name made after the kewl_ tables; the
 * keys as lm_sendgift has them).
 */
public class GiftReporter {

    public static void report(String giftId, String price, String liveId, int giftKind, int result, String anchorId) {
        EventReporter event = EventReporter.createDefault("kewl_shortvideo_gift");
        event.putString("giftid", giftId == null ? "" : giftId);
        event.putString("price", price == null ? "" : price);
        event.putString("vid", liveId == null ? "" : liveId);
        event.values.put("gifttype", giftKind);
        event.values.put("result", result);
        event.putString("b_uid", anchorId == null ? "" : anchorId);
        String uid = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", uid == null ? "" : uid);
        event.report();
    }
}
