package livetask;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

/**
 * Forgets the cover-upload exit dialog when it is cancelled.
 */
public class ExitDialogCancelListener implements DialogInterface.OnCancelListener {
    public final UpLiveActivity activity;

    public ExitDialogCancelListener(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exitDialog = null;
    }
}
