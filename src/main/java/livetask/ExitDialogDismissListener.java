package livetask;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

/**
 * Forgets the cover-upload exit dialog once it is gone.
 */
public class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
    public final UpLiveActivity activity;

    public ExitDialogDismissListener(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.exitDialog = null;
    }
}
