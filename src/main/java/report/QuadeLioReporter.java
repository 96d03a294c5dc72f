package report;

import app.gift.GiftReporter;

/**
 * The gift panel's send/open report as the audio room calls it: the lm_sendgift event that
 * GiftReporter.reportGiftSend writes.
 */
public final class QuadeLioReporter {

    public static final QuadeLioReporter INSTANCE = new QuadeLioReporter();

    public static void report(int act, int errorcode, int source, int panel, String tabname, String tabid,
                              int giftersn, String giftid, String price, int gifttype, String imgurl, String vid,
                              String bUid, long bBlevel, int bverify, long bUlevel, String bCountry, String bArea,
                              int isfans, int kid) {
        GiftReporter.reportGiftSend(act, errorcode, source, panel, tabname, tabid, giftersn, giftid, price,
                gifttype, imgurl, vid, bUid, bBlevel, bverify, bUlevel, bCountry, bArea, isfans, kid);
    }
}
