/*
 * Bound to one edit activity. On each dismiss of the dialog it is attached to, it writes null into
 * that activity's datePicker field and ignores the dialog argument.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.app.user.account.EditAttribActivity;

/**
 * Date-picker dismiss listener: drops the stored date-picker reference.
 */
public class ClearActivityOnDismissListener implements DialogInterface.OnDismissListener {
    public final EditAttribActivity activity;

    public ClearActivityOnDismissListener(EditAttribActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.datePicker = null;
    }
}
