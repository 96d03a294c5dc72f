/*
 * Dismiss listener that clears the policy dialog's policyDialog field whenever the watched dialog
 * closes.
 */
package app.dialog4;

import android.content.DialogInterface;

import com.app.live.activity.dialog.PolicyInfoDialog;

public class PolicyDismissListener implements DialogInterface.OnDismissListener {

    public final PolicyInfoDialog dialog;

    public PolicyDismissListener(PolicyInfoDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog1) {
        this.dialog.policyDialog = null;
    }
}
