package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.VideoListActivity;

/**
 * When the update dialog is dismissed, clears the video list activity's sessionManager field, so a
 * later showDialog finds no dialog left to dismiss.
 */
public class VideoListDismissListener implements DialogInterface.OnDismissListener {
    public final VideoListActivity activity;

    public VideoListDismissListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.sessionManager = null;
    }
}
