package sdk.common.stat.settings;

/**
 * The report dialog's shown / cancelled report (report type, action 1 = shown, 2 = cancelled, and a
 * flag). The event and its keys are named nowhere in the tree (the dialog's reason clicks go out as
 * kewl_report_cl by themselves), so nothing is sent.
 */
public final class InfocSettings {

    private InfocSettings() {
    }

    public static void reportAction(int reportType, int action, int flag) {
    }
}
