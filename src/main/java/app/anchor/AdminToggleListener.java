/*
 * Reacts to the admin-manage dialog's choice of whether the target should be an admin. When the
 * controller's isAdmin flag is set, or the choice is false, it closes the admin dialog and posts a
 * ManagerMsgContent on the EventBus. Otherwise it opens the super-admin dialog and passes the
 * choice on through an AdminDialogListener. Either way, the card itself is then closed through
 * notifyDismiss.
 */
package app.anchor;

import de.greenrobot.event.EventBus;
import android.app.Activity;

import app.callback.DensityUtil;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.admin.dialog.AdminManageDialog;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.msgcontent.ManagerMsgContent;
import app.dialog.bind.MultiCallbackDispatcher;

public class AdminToggleListener implements AdminManageDialog.AdminManageDialogListener{
    public final AnchorDialogController anchor;

    public AdminToggleListener(AnchorDialogController anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onAdminChanged(boolean isAdmin) {
        AnchorDialogController anchor = this.anchor;
        // This reduces to anchor.isAdmin || !isAdmin. The else branch runs only when the
        // controller's flag is false and the choice is true.
        if (anchor.isAdmin || (!anchor.isAdmin && !isAdmin)) {
            LMDialogProxy adminDialog = anchor.adminDialog;
            if (adminDialog != null) {
                adminDialog.dismiss();
            }

            // The last argument is 2 when the controller's isAdmin flag is set, otherwise 1.
            ManagerMsgContent msg = new ManagerMsgContent(AccountManager2.INSTANCE.getUserId() , "", anchor.targetUid, "", anchor.liveId, isAdmin, anchor.isAdmin ? 2 : 1);
            msg.setIsMine(true);
            EventBus.getDefault().post(msg);
        } else {
            // Granting admin rights: ask through the super admin dialog first
            Activity activity = (Activity) anchor.context;
            AdminDialogListener listener = new AdminDialogListener(anchor, isAdmin);
            LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(activity);
            builder.id = "LiveSetAdministrator";
            // The content is 310dp wide, and -2 is the Android wrap-content height.
            builder.setContentLayoutSized(R.layout.dialog_add_super_admin, DensityUtil.dpToPx(310.0F), -2);
            builder.createListener = new MultiCallbackDispatcher(listener, 0);
            (anchor.superAdminDialog = (BaseDialog) builder.build()).show();
        }
        // This runs after both branches, so the card closes whether or not the super-admin dialog
        // was opened.
        AnchorDialogController.notifyDismiss(this.anchor);
    }
}
