package lib.app.common;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;

/**
 * The like, like-taken-back and comment reports of the feed pages: page is where it happened (1 a feed card in a
 * list, 2 the post's detail page), feedType the post's kind as the callers code it (1 picture,
 * 2 video, 3 replay, 4 short video), each an act (1 like, 2 comment, 3 like taken back) of the
 * kewl_feed_act table (its name made after the kewl_ tables).
 */
public class ConfigReader {

    public static void reportLike(int page, byte feedType) {
        report(1, page, feedType);
    }

    public static void reportComment(int page, byte feedType) {
        report(2, page, feedType);
    }

    /** A like taken back on the post's page. */
    public static void reportCancelLike(int page, byte feedType) {
        report(3, page, feedType);
    }

    static void report(int action, int page, byte feedType) {
        EventReporter event = EventReporter.createDefault("kewl_feed_act");
        event.values.put("act", action);
        event.values.put("page", page);
        event.values.put("feedtype", feedType);
        String userId = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", userId == null ? "" : userId);
        event.report();
    }
}
