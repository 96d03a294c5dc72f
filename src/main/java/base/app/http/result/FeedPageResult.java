package base.app.http.result;

/**
 * A page of a recommended-video feed; extra is the page's share JSON (uid) when the server sent
 * one.
 */
public class FeedPageResult {
    public Object extra;
}
