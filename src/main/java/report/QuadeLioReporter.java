package report;

import app.analytics.EventReporter;
import app.context.AppState;

/**
 * The gift panel's open report (the panel, the gift, the room, its anchor and the viewer's follow
 * state), sent as the gift send table's row (lm_sendgift, the keys app.gift.GiftReporter's
 * reportGiftSend puts, in the same order) with its action (1 the panel opened).
 */
public final class QuadeLioReporter {

    public static final QuadeLioReporter INSTANCE = new QuadeLioReporter();

    private QuadeLioReporter() {
    }

    public static void report(int action, int errorCode, int source, int panel, String tabName, String tabId,
                              int giftSn, String giftId, String price, int giftType, String imgUrl,
                              String vid, String userId, long anchorLevel, int verifyVb, long levelVb,
                              String countryCode, String area, int followed, int scene) {
        int screen = AppState.application.getResources().getConfiguration().orientation != 2 ? 1 : 2;
        EventReporter event = EventReporter.createDefault("lm_sendgift");
        event.values.put("act", action);
        event.values.put("errorcode", errorCode);
        event.values.put("source", source);
        event.values.put("panel", panel);
        event.putString("tabname", tabName == null ? "" : tabName);
        event.values.put("screen", screen);
        event.putString("tabid", tabId == null ? "" : tabId);
        event.values.put("giftersn", giftSn);
        event.putString("giftid", giftId == null ? "" : giftId);
        event.putString("price", price == null ? "" : price);
        event.values.put("gifttype", giftType);
        event.putString("imgurl", imgUrl == null ? "" : imgUrl);
        event.putString("vid", vid == null ? "" : vid);
        event.putString("b_uid", userId == null ? "" : userId);
        event.values.put("b_blevel", anchorLevel);
        event.values.put("bverify", verifyVb);
        event.values.put("b_ulevel", levelVb);
        event.putString("b_country", countryCode == null ? "" : countryCode);
        event.putString("b_area", area == null ? "" : area);
        event.values.put("isfans", followed);
        event.values.put("kid", scene);
        event.prepare();
    }
}
