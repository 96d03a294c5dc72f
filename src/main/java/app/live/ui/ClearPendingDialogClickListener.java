/*
 * Ignores which button was pressed. ClearPendingDialogDismissListener clears the same
 * securityDialog field on dismiss, so a click and a dismiss both leave it null.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.app.user.account.EditAttribActivity;

/**
 * Button click listener: clears the stored security dialog reference.
 */
public class ClearPendingDialogClickListener implements DialogInterface.OnClickListener {
    public final EditAttribActivity activity;

    public ClearPendingDialogClickListener(EditAttribActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.securityDialog = null;
    }
}
