package sdk.common.stat.settings;

import app.analytics.EventReporter;

/**
 * The report dialog's shown / cancelled report (report type, action 1 = shown, 2 = cancelled, and a
 * flag), a kewl_report_show row (its name made after the dialog's reason clicks' kewl_report_cl,
 * whose kid, the report type, it keeps).
 */
public final class InfocSettings {

    private InfocSettings() {
    }

    public static void reportAction(int reportType, int action, int flag) {
        EventReporter event = EventReporter.createDefault("kewl_report_show");
        event.values.put("kid", reportType);
        event.values.put("act", action);
        event.values.put("flag", flag);
        event.report();
    }
}
