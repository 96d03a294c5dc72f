/*
 * Clears the fragment's securityDialog reference whenever the dialog is dismissed, whichever path
 * closed it.
 */
package app.user.listeners;

import android.content.DialogInterface;

import com.app.user.fra.GroupFra;

public class GroupDismissListener implements DialogInterface.OnDismissListener {
    public final GroupFra groupFra;

    public GroupDismissListener(GroupFra groupFra) {
        this.groupFra = groupFra;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        groupFra.securityDialog = null;
    }
}
