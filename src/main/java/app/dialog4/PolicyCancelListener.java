/*
 * Cancel-button listener that clears the policy dialog's policyDialog field, whichever button or
 * interface is passed in.
 */
package app.dialog4;

import android.content.DialogInterface;

import com.app.live.activity.dialog.PolicyInfoDialog;

public class PolicyCancelListener implements DialogInterface.OnClickListener {

    public final PolicyInfoDialog dialog;

    public PolicyCancelListener(PolicyInfoDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        this.dialog.policyDialog = null;
    }
}
