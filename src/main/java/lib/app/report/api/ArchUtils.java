package lib.app.report.api;

import com.app.common.http.HttpManager;

import app.callback.HttpCallback;
import report2.FeedbackRequest;

import java.util.HashMap;

/**
 * The report a viewer files against a post or a short video from the report dialog: the content's
 * id, the reporter, the content's owner, the kind of content (3 for posts and short videos), the
 * reason picked, an extra JSON (the description) and a note. It goes out as the feedback request
 * with the keys the report-and-appeal dialog sends (vid, tuid, uid, type, content, extend,
 * desctext); the callback hears its result (1 when the server answers status 200).
 */
public class ArchUtils {

    public static void reportFeed(String contentId, String reporterUid, String ownerUid, int contentType,
                                  String reason, String extra, String note, HttpCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tuid", reporterUid);
        map.put("uid", ownerUid);
        map.put("vid", contentId);
        map.put("type", contentType + "");
        map.put("content", reason);
        map.put("extend", note);
        map.put("desctext", extra);
        HttpManager.getInstance().sendMessage(new FeedbackRequest(map, callback));
    }

    public static void reportContent(String contentId, String reporterUid, String ownerUid, int contentType,
                                     String reason, String extra, String note, HttpCallback callback) {
        reportFeed(contentId, reporterUid, ownerUid, contentType, reason, extra, note, callback);
    }
}
