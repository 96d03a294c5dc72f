/*
 * Takes the next frame from an ImageReader on the thread that runs this task. It wraps the frame
 * in the owner's ImageRunnable and hands that to a ThreadPools worker.
 */
package app.chat.media;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.ImageReader;

import app.logging.ThreadPools;

public class ImageAcquireTask implements Runnable {
    public final ChatMediaTask owner;
    public final ImageReader reader;

    public ImageAcquireTask(ChatMediaTask owner, ImageReader reader) {
        this.owner = owner;
        this.reader = reader;
    }

    @TargetApi(19)
    @Override
    public void run() {
        Image image = this.reader.acquireNextImage();
        ChatMediaTask.ImageRunnable runnableImg = owner.new ImageRunnable(image);
        ThreadPools.execute2(runnableImg);
    }
}
