/*
 * Dismisses the DateTimePickerDialog it was given; that dialog puts it on its blank backdrop so
 * that a tap outside the picker closes it.
 */
package com.app.live.activity.dialog.datepicker;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    public final DateTimePickerDialog dialog;

    public DialogDismissClickListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
