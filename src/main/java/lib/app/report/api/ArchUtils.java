package lib.app.report.api;

import app.callback.HttpCallback;

/**
 * The report a viewer files against a post or a short video from the report dialog: the content's
 * id, the reporter, the content's owner, the kind of content (3 for posts and short videos), the
 * reason picked, an extra JSON (the description) and a note. The report request's path and keys
 * are named nowhere in the tree, so nothing is sent and the callback is not called (no "report
 * submitted" toast for a report that did not go out).
 */
public class ArchUtils {

    public static void reportContent(String contentId, String reporterUid, String ownerUid, int contentType,
                                     String reason, String extra, String note, HttpCallback callback) {
    }
}
