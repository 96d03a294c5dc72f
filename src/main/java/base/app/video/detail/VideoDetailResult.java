package base.app.video.detail;

/**
 * A page of a tag's video list; payload is the page's share JSON (uid) when the server sent one.
 */
public class VideoDetailResult {
    public Object payload;
}
