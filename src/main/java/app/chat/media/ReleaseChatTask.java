/*
 * Runnable whose run releases the video encoder of the given ScreenRecorder.
 */
package app.chat.media;

public class ReleaseChatTask implements Runnable {
    public final ScreenRecorder target;

    public ReleaseChatTask(ScreenRecorder target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.releaseVideoEncoder();
    }
}
