package lib.app.action;

/** Actions on a short video; leaving its detail page is reported under no named event, so nothing is sent. */
public class VideoActionHelper {
    public static void reportLeave(String feedId, String type, String page) {
    }
}
