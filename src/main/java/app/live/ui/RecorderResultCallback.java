/*
 * Ignores the status and result object it receives. Every call opens the short video recorder for
 * a result from the activity reached through the holder, passing 4 and 5.
 */
package app.live.ui;

import app.api.ResultCallback;

import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.user.account.PosterAdapterListener;

public class RecorderResultCallback implements ResultCallback {
    public final PosterAdapterListener holder;

    public RecorderResultCallback(PosterAdapterListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(int status, Object resultObject) {
        ShortVideoRecorderActivity.startRecordingForResult(
                holder.activity.activity,
                4,
                5
        );
    }
}
