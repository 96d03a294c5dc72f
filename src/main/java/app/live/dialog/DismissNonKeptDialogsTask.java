/*
 * Closes dialogs tracked by a DialogManager. When run, it walks the manager's dialogs list and
 * removes each entry that is not a private-live password, paid-live broadcast or no-permission
 * dialog and is not in keptDialogs. A removed dialog is dismissed only if it is currently showing.
 */
package app.live.dialog;

import com.app.live.activity.dialog.NoPermissionDialog;
import com.app.live.activity.dialog.PrivateLivePasswordDialog;
import com.app.user.dialog.PaidLiveBroadcastDialog;
import com.torrovex.video.chat.manager.dialog.DialogManager;

import app.dialog3.MemoryDialog;

import java.util.List;
import java.util.ListIterator;

public class DismissNonKeptDialogsTask implements Runnable {
    public final DialogManager dialogManager;
    /**
     * A null or empty list means no dialog is spared beyond the three exempt types.
     */
    public final List keptDialogs;

    public DismissNonKeptDialogsTask(DialogManager dialogManager, List list) {
        this.dialogManager = dialogManager;
        this.keptDialogs = list;
    }

    @Override
    public void run() {
        if (this.dialogManager.dialogs.size() == 0) {
            return;
        }
        // Removal goes through the ListIterator so that changing the list during the walk does not
        // throw ConcurrentModificationException.
        ListIterator<MemoryDialog> listIterator = this.dialogManager.dialogs.listIterator();
        while (listIterator.hasNext()) {
            MemoryDialog memoryDialog = listIterator.next();
            if (!(memoryDialog instanceof PrivateLivePasswordDialog) && !(memoryDialog instanceof PaidLiveBroadcastDialog)
                    && !(memoryDialog instanceof NoPermissionDialog)) {
                if (this.keptDialogs != null && this.keptDialogs.size() != 0 && this.keptDialogs.contains(memoryDialog)) {
                    continue;
                }
                // An entry is removed from the manager even if it is null or not showing; only a
                // showing dialog also needs dismiss().
                listIterator.remove();
                if (memoryDialog != null && memoryDialog.isShowing()) {
                    memoryDialog.dismiss();
                }
            }
        }
    }
}
