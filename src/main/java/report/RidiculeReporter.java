package report;

import app.gift2.GiftInfo;

/**
 * Reports of the PK ridicule gift dialog (action 3 sent, 4 chosen) with the gift, the PK's report
 * parameter and extra text. No report table of the ridicule gifts is named anywhere, so nothing is
 * sent.
 */
public final class RidiculeReporter {

    public static final RidiculeReporter INSTANCE = new RidiculeReporter();

    private RidiculeReporter() {
    }

    public void report(GiftInfo gift, int action, String reportParam, String extra) {
    }
}
