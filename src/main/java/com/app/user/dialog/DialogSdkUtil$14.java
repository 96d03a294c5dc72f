/*
 * Click handler that closes its dialog and, when a callback is set, reports code 5 with no data.
 * Unlike the option-row handler, it reads nothing from the tapped view.
 */
package com.app.user.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;

import app.api.ResultCallback;

class DialogSdkUtil$14 implements View.OnClickListener {
    public final Dialog dialog;
    public final int kid;
    public final ResultCallback listener;

    public DialogSdkUtil$14(Dialog dialog, int kid, ResultCallback resultCallback) {
        this.dialog = dialog;
        this.kid = kid;
        this.listener = resultCallback;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even with a null callback.
        this.dialog.dismiss();
        ContentValues values = new ContentValues();
        values.put("kid", this.kid);
        values.put("Click", Integer.valueOf(0));
        if (this.listener != null) {
            this.listener.onResult(5, null);
        }
    }
}
