package livetask;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

/**
 * Forgets the server error dialog once it is gone, so the next error can show one again.
 */
public class ServerErrorDismissListener implements DialogInterface.OnDismissListener {
    public final UpLiveActivity activity;

    public ServerErrorDismissListener(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.serverErrorDialog = null;
    }
}
