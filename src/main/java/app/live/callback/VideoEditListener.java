package app.live.callback;

import com.app.live.activity.VideoEditActivity;
import com.app.view.ChartletController;

/**
 * Holds the video edit activity for the chartlet controller's delete callback and adds no methods
 * of its own.
 */
public class VideoEditListener implements ChartletController.DeleteCallback {
    public final VideoEditActivity activity;

    public VideoEditListener(VideoEditActivity activity) {
        this.activity = activity;
    }
}
