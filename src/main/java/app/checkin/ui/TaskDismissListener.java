/*
 * When the check-in result dialog closes, clears the fragment's reference to it and unlocks the
 * fragment's DialogLock with the pending result, which pairs with the tryLock in
 * CheckInResultCallback2.
 */
package app.checkin.ui;

import android.content.DialogInterface;

import com.app.user.task.CheckInDialogForAR;
import app.chat.media.DialogLock;

public class TaskDismissListener implements DialogInterface.OnDismissListener {

    public final CheckInDialogForAR taskFragment;

    public TaskDismissListener(CheckInDialogForAR fragment) {
        this.taskFragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // dataHolder is cleared even when there is no lock to release.
        taskFragment.dataHolder = null;
        DialogLock subLock = taskFragment.resultListener;
        if (subLock != null) {
            subLock.unlock(taskFragment.pendingResult);
        }
    }
}
