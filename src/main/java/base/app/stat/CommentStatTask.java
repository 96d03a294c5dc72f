package base.app.stat;

import base.app.stats.EventTracker;

/**
 * The stat of a comment posted on a short video (its comment id and the video's cid), run off the
 * main thread. No event of it is named anywhere, so it sends nothing.
 */
public class CommentStatTask implements Runnable {
    public final EventTracker tracker;
    public final String commentId;
    public final String shortVideoCid;

    public CommentStatTask(EventTracker tracker, String commentId, String shortVideoCid) {
        this.tracker = tracker;
        this.commentId = commentId;
        this.shortVideoCid = shortVideoCid;
    }

    @Override
    public void run() {
    }
}
