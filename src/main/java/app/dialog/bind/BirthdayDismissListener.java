package app.dialog.bind;

import android.content.DialogInterface;

import com.app.user.dialog.BirthdayDialog;

/** Hands the dismissal of the age-limit notice to the birthday dialog that showed it. */
public class BirthdayDismissListener implements DialogInterface.OnDismissListener {
    public final BirthdayDialog birthdayDialog;

    public BirthdayDismissListener(BirthdayDialog birthdayDialog) {
        this.birthdayDialog = birthdayDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        birthdayDialog.onDismiss(dialog);
    }
}
