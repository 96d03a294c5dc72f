/*
 * A dialog button listener for the short-video recorder whose click does nothing; it keeps the
 * recorder activity but never reads it.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.ShortVideoRecorderActivity;

public class ShortVideoCancelListener implements DialogInterface.OnClickListener {
    public final ShortVideoRecorderActivity activity;

    public ShortVideoCancelListener(ShortVideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do on this button.
    }
}
