package shared.common.data.report.search;

import com.google.gson.Gson;

import java.util.List;

/**
 * The search page's item report: the shown item's entries as JSON, and the report itself, whose
 * event and keys are named nowhere in the tree, so nothing is sent.
 */
public class SearchReporter {

    /** The entries as a JSON array; "" for none. */
    public static String toJson(List<?> items) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        return new Gson().toJson(items);
    }

    public static void report(int action, int type, String content, String keyword, int position,
                              int result, String extra) {
    }
}
