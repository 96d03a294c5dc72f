/*
 * Posts a status update through the manager's twitter client, with a JPEG of the bitmap attached
 * when one is given. The outcome is then posted to the main handler as a ShareResultBroadcast,
 * which sends it as an app broadcast.
 */
package app.share;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.logging.MainHandler;
import twitter4j.StatusUpdate;
import twitter4j.TwitterException;

public class ShareStatusTask implements Runnable {

    public final Bitmap bitmap;
    public final TwitterShareManager manager;
    public final String status;
    public final String text;

    public ShareStatusTask(TwitterShareManager manager, String status, String text, Bitmap bitmap) {
        this.manager = manager;
        this.status = status;
        this.text = text;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // Status and text are joined by a newline, so "Hi" and "link" become two lines.
            StatusUpdate update = new StatusUpdate(status + "\n" + text);
            if (bitmap != null) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The image is encoded at quality 70 of 100 and held fully in memory, then handed
                // over as a stream named "pic".
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, output);
                update.setMedia("pic", new ByteArrayInputStream(output.toByteArray()));
            }
            // twitter4j calls block on the network and throw TwitterException on failure, which
            // skips the broadcast on the next line.
            manager.twitter.updateStatus(update);
            MainHandler.post2(new ShareResultBroadcast(manager, "", true));
        } catch (TwitterException e) {
            e.getMessage();
            e.printStackTrace();
            String message = e.getMessage();
            // On failure the exception text is carried along; a null or empty text is turned into
            // "-1" by the broadcast.
            MainHandler.post2(new ShareResultBroadcast(manager, message, true));
        }
    }
}
