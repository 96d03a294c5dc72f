/*
 * Closes the fragment's security dialog on a button click and clears the field, so securityDialog
 * must be set when the click arrives.
 */
package app.user.listeners;

import android.content.DialogInterface;

import com.app.user.fra.GroupFra;

public class GroupDismissClickListener implements DialogInterface.OnClickListener {
    public final GroupFra groupFra;

    public GroupDismissClickListener(GroupFra groupFra) {
        this.groupFra = groupFra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        groupFra.securityDialog.dismiss();
        groupFra.securityDialog = null;
    }
}
