/*
 * On confirm, closes the security dialog, shows loading and sends a quota purchase request whose
 * reply GroupInviteResultCallback handles, hiding the loading there.
 */
package app.user.listeners;

import android.content.DialogInterface;

import app.group.request.BuyQuotaRequest;
import com.app.common.http.HttpManager;
import com.app.user.fra.GroupFra;

public class GroupDialogConfirmListener implements DialogInterface.OnClickListener {
    public final GroupFra groupFra;

    public GroupDialogConfirmListener(GroupFra groupFra) {
        this.groupFra = groupFra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requires securityDialog to be non-null; it is dismissed before the reference is dropped,
        // because the reference is needed to close it.
        groupFra.securityDialog.dismiss();
        groupFra.securityDialog = null;
        groupFra.showLoading();
        HttpManager.getInstance().sendMessage(new BuyQuotaRequest(
                new GroupInviteResultCallback(groupFra)));
    }
}
