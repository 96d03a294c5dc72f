package base.app.stats;

import app.jsbridge.StatReporter;

/**
 * The function-use reporter (StatReporter, table lm_fuction) under the name many screens use;
 * track and trackEvent send an action code the way report and reportEvent do.
 */
public class EventTracker extends StatReporter {

    public static void track(int act) {
        reportActivity(act);
    }

    public static void trackEvent(int act) {
        reportActivity(act);
    }

    /**
     * A coin gift sent on a short video (ShortGiftViewManager: the session, gift id and price). No
     * stat name for it stands in the tree, so nothing is sent.
     */
    public void trackCoinGift(String sessionId, int giftId, int price) {
    }

    /** A star gift sent on a short video, as trackCoinGift. */
    public void trackStarGift(String sessionId, int giftId, int price) {
    }
}
