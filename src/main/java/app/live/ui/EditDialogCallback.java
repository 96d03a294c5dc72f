/*
 * Works on the wrapped activity's confirmDialog field, so that field must be set before either
 * button fires. On confirm, the dismissal comes before toggleGoldSwitch(true) runs.
 */
package app.live.ui;

import com.app.user.account.EditAttribActivity;
import com.app.user.dialog.DialogUtils;

/**
 * Confirm-dialog listener: both buttons dismiss the dialog;
 * confirm also calls toggleGoldSwitch(true).
 */
public class EditDialogCallback implements DialogUtils.CommonConfirmListener {
    public final EditAttribActivity activity;

    public EditDialogCallback(EditAttribActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.confirmDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        this.activity.confirmDialog.dismiss();
        this.activity.toggleGoldSwitch(true);
    }
}
