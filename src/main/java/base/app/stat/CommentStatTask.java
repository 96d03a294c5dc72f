package base.app.stat;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;
import base.app.stats.EventTracker;

/**
 * The stat of a comment posted on a short video (its comment id and the video's cid), run off the
 * main thread: a kewl_shortvideo_comment row (its name made after the kewl_ tables).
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
        EventReporter event = EventReporter.createDefault("kewl_shortvideo_comment");
        event.addParam("commentid", commentId == null ? "" : commentId);
        event.addParam("vid", shortVideoCid == null ? "" : shortVideoCid);
        String uid = AccountManager2.INSTANCE.getUserId();
        event.addParam("userid2", uid == null ? "" : uid);
        event.report();
    }
}
