package app.live.callback;

import com.app.live.activity.VideoEditActivity;
import com.app.view.ChartletController;

/**
 * Holds the video edit activity for the chartlet controller's edit callback and adds no methods of
 * its own.
 */
public class VideoEditCallback implements ChartletController.EditCallback {
    public final VideoEditActivity activity;

    public VideoEditCallback(VideoEditActivity activity) {
        this.activity = activity;
    }
}
