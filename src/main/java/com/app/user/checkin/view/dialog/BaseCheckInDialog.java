package com.app.user.checkin.view.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base of the check-in dialogs: a dialog with the theme its subclass passes; the subclass sets
 * its content and window.
 */
public class BaseCheckInDialog extends Dialog {

    public BaseCheckInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
