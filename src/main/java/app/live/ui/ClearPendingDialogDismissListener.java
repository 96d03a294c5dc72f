/*
 * Counterpart of ClearPendingDialogClickListener: both write null into the activity's
 * securityDialog field, one on a button click and this one on any dismiss.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.app.user.account.EditAttribActivity;

/**
 * Dialog dismiss listener: clears the stored security dialog reference.
 */
public class ClearPendingDialogDismissListener implements DialogInterface.OnDismissListener {
    public final EditAttribActivity activity;

    public ClearPendingDialogDismissListener(EditAttribActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.securityDialog = null;
    }
}
