/*
 * Result callback for the video list screen that drops every result; the stored activity is never
 * read.
 */
package app.live.callback;

import app.api.ResultCallback;
import com.app.live.activity.VideoListActivity;

public class VideoListResultListener implements ResultCallback{
    public final VideoListActivity activity;

    public VideoListResultListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object result) {
    }
}
