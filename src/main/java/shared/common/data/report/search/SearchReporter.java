package shared.common.data.report.search;

import com.app.user.account.AccountManager2;
import com.google.gson.Gson;

import java.util.List;

import app.analytics.EventReporter;

/**
 * The search page's item report: the shown item's entries as JSON, and the report itself, a row
 * of the kewl_search_item table (its name made after the search pages' kewl_search_video).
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
        EventReporter event = EventReporter.createDefault("kewl_search_item");
        event.values.put("act", action);
        event.values.put("type", type);
        event.addParam("content", content == null ? "" : content);
        event.addParam("keyword", keyword == null ? "" : keyword);
        event.values.put("position", position);
        event.values.put("result", result);
        event.addParam("extra", extra == null ? "" : extra);
        String uid = AccountManager2.INSTANCE.getUserId();
        event.addParam("uid", uid == null ? "" : uid);
        event.report();
    }
}
