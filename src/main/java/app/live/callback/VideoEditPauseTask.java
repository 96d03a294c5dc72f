package app.live.callback;

import com.app.live.activity.VideoEditActivity;

/**
 * A Runnable that pauses the edit activity's mp4 processor. mp4Processor must be set by the time
 * it runs.
 */
public class VideoEditPauseTask implements Runnable {
    public final VideoEditActivity activity;

    public VideoEditPauseTask(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mp4Processor.pause();
    }
}
