package lib.core.stat;

/**
 * The short video gift panel's send report: the gift, its price, the video and its author, the
 * gift kind (1 star gift, 2 coin gift) and the outcome (1 sent, 2 no such gift, 3 short balance,
 * 4 short of stars). Its event is named nowhere in the tree, so nothing is sent.
 */
public class GiftReporter {

    public static void report(String giftId, String price, String liveId, int giftKind, int result, String anchorId) {
    }
}
