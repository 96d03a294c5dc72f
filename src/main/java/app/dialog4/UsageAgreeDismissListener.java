/*
 * Dismiss listener that clears the usage agreement dialog's securityDialog field whenever the
 * watched dialog closes, by any path.
 */
package app.dialog4;

import android.content.DialogInterface;

import com.app.live.activity.dialog.UsageAgreeDialog;

public class UsageAgreeDismissListener implements DialogInterface.OnDismissListener {

    public final UsageAgreeDialog dialog;

    public UsageAgreeDismissListener(UsageAgreeDialog _dialog) {
        dialog = _dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog1) {
        this.dialog.securityDialog = null;
    }
}
