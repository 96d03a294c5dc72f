package com.app.user.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base of the dialogs that an activity opens with its own theme (bottom sheets, result and guide
 * dialogs); the subclasses set their content in onCreate.
 */
public class ActDialog extends Dialog {

    public ActDialog(@NonNull Context context) {
        super(context);
    }

    public ActDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
