/*
 * On dismiss, clears the activity's exitDialog reference and then finishes the activity, so
 * closing the exit dialog in any way ends the screen.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

public class UpLiveDismissFinishListener implements DialogInterface.OnDismissListener {
    public final UpLiveActivity activity;

    public UpLiveDismissFinishListener(UpLiveActivity act) {
        this.activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.exitDialog = null;
        activity.finish();
    }
}
