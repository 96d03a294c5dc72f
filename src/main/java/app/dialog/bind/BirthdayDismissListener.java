package app.dialog.bind;

import android.content.DialogInterface;

import com.app.user.dialog.BirthdayDialog;

/**
 * When the age-limit notice closes, the birthday dialog it covered stays open so another date can
 * be picked.
 */
public class BirthdayDismissListener implements DialogInterface.OnDismissListener {
    public final BirthdayDialog birthdayDialog;

    public BirthdayDismissListener(BirthdayDialog birthdayDialog) {
        this.birthdayDialog = birthdayDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (birthdayDialog.dialog != null && !birthdayDialog.dialog.isShowing()) {
            birthdayDialog.dialog.show();
        }
    }
}
