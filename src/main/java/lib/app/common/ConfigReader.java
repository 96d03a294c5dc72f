package lib.app.common;

/**
 * The like, like-taken-back and comment reports of the feed pages: page is where it happened (1 a feed card in a
 * list, 2 the post's detail page), feedType the post's kind as the callers code it (1 picture,
 * 2 video, 3 replay, 4 short video). The report's event and keys are named nowhere in the tree, so
 * nothing is sent.
 */
public class ConfigReader {

    public static void reportLike(int page, byte feedType) {
    }

    public static void reportComment(int page, byte feedType) {
    }

    /** A like taken back on the post's page. */
    public static void reportCancelLike(int page, byte feedType) {
    }
}
