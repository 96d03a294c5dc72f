package core.live.game.record;

import android.os.Handler;

/**
 * The recorder side of a game video: the handler its save and delete work runs on, and the file
 * the recording went to.
 */
public class VideoSaver {
    public Handler handler;
    public String videoPath;
}
