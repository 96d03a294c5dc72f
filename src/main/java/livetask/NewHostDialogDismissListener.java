package livetask;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

/**
 * Clears the host page's end dialog (the new host's quit tip) once it is dismissed.
 */
public class NewHostDialogDismissListener implements DialogInterface.OnDismissListener {
    public final UpLiveActivity activity;

    public NewHostDialogDismissListener(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.endDialog = null;
    }
}
