/*
 * Cancel-button listener that clears the usage agreement dialog's securityDialog field, whichever
 * button or interface is passed in.
 */
package app.dialog4;

import android.content.DialogInterface;

import com.app.live.activity.dialog.UsageAgreeDialog;

public class UsageAgreeCancelListener implements DialogInterface.OnClickListener {
    public final UsageAgreeDialog dialog;

    public UsageAgreeCancelListener(UsageAgreeDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        this.dialog.securityDialog = null;
    }
}
