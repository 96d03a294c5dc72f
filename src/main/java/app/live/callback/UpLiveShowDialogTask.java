/*
 * Shows a ShowOtherAppDialog over the live activity when the activity is alive and its host is not
 * finishing, and registers the dialog with the greenrobot EventBus.
 */
package app.live.callback;

import de.greenrobot.event.EventBus;
import android.app.Dialog;

import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.dialog.ShowOtherAppDialog;

public class UpLiveShowDialogTask implements Runnable {
    public final UpLiveActivity activity;

    public UpLiveShowDialogTask(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isAlive() && activity.getActivity() != null && !activity.getActivity().isFinishing()) {
            // A dialog already on screen is kept, so repeated runs never stack a second one.
            if (activity.showOtherAppDialog != null) {
                Dialog dialog = activity.showOtherAppDialog.dialog;
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
            }

            // Any older, hidden dialog is replaced here. The new one is shown and registered only
            // if its inner dialog exists.
            activity.showOtherAppDialog = new ShowOtherAppDialog(activity.getActivity());
            ShowOtherAppDialog newDialog = activity.showOtherAppDialog;
            Dialog dialog = newDialog.dialog;
            if (dialog != null && !dialog.isShowing()) {
                newDialog.dialog.show();
                EventBus.getDefault().register(newDialog);
            }
        }
    }
}
