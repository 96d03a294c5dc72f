package livetask;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

/**
 * The server error dialog (server overload, country code error) closed: the live cannot start, so
 * the dialog is cleared and the host's page closes.
 */
public class ServerErrorDismissListener implements DialogInterface.OnDismissListener {
    public final UpLiveActivity activity;

    public ServerErrorDismissListener(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.serverErrorDialog = null;
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
