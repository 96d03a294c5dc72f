/*
 * On dismiss, clears the activity's tipDialog reference so the activity no longer holds a closed
 * dialog.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

public class UpLiveDismissClearListener implements DialogInterface.OnDismissListener {
    public final UpLiveActivity activity;

    public UpLiveDismissClearListener(UpLiveActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.tipDialog = null;
    }
}
