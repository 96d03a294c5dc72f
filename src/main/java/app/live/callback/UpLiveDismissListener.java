/*
 * On dismiss, clears the UpLiveActivity's exitDialog field so the activity no longer holds the
 * closed dialog.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

public class UpLiveDismissListener implements DialogInterface.OnDismissListener {
    public final UpLiveActivity activity;

    public UpLiveDismissListener(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.exitDialog = null;
    }
}
