/*
 * Clears the activity's exitDialog reference when the dialog this listens to is cancelled, so the
 * activity keeps no cancelled dialog.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

public class UpLiveCancelListener2 implements DialogInterface.OnCancelListener {
    public final UpLiveActivity activity;

    public UpLiveCancelListener2(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        this.activity.exitDialog = null;
    }
}
