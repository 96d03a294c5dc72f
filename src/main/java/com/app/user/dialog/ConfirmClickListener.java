/*
 * Click handler for a dialog button: it closes the given dialog and then, only if a callback was
 * supplied, reports result code 1 with no data.
 */
package com.app.user.dialog;

import android.app.Dialog;
import android.view.View;

import app.api.ResultCallback;

class ConfirmClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ResultCallback listener;

    public ConfirmClickListener(Dialog dialog, ResultCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onResult(1, null);
        }
    }
}
