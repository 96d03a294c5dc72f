package livetask;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

/**
 * Forgets the new host's quit dialog once it is gone.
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
