package report;

/**
 * The gift panel's open report (the panel, the gift, the room, its anchor and the viewer's follow
 * state). No report table of the gift panel is named anywhere, so nothing is sent.
 */
public final class QuadeLioReporter {

    public static final QuadeLioReporter INSTANCE = new QuadeLioReporter();

    private QuadeLioReporter() {
    }

    public static void report(int action, int giftId, int source, int kind, String tab, String giftName,
                              int price, String extra1, String extra2, int count, String extra3,
                              String vid, String userId, Object anchorLevel, Object verifyVb, Object levelVb,
                              String countryCode, Object area, int followed, int scene) {
    }
}
