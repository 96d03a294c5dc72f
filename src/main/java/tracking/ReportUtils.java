package tracking;

/**
 * Builds report values.
 */
public class ReportUtils {

    /**
     * The click_action value of an activity center row: the prefix followed by the action number,
     * as ActivityCenterReportTask writes its count (StringUtil.concat("", n)).
     */
    public static String buildClickAction(String prefix, int action) {
        return (prefix == null ? "" : prefix) + action;
    }
}
