/*
 * Click handler for a dialog's option rows. A tap closes the dialog, then, when a callback is set,
 * reports code 1 with the tapped TextView's text.
 */
package com.app.user.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import app.api.ResultCallback;

class DialogSdkUtil$13 implements View.OnClickListener {
    public final Dialog dialog;
    public final int kid;
    public final ResultCallback listener;

    public DialogSdkUtil$13(Dialog dialog, int kid, ResultCallback resultCallback) {
        this.dialog = dialog;
        this.kid = kid;
        this.listener = resultCallback;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ContentValues values = new ContentValues();
        values.put("kid", this.kid);
        // The tapped view's tag must be an Integer, or the cast or unboxing throws. Once a
        // callback is set, the view must also be a TextView.
        values.put("Click", Integer.valueOf(((Integer) v.getTag()).intValue()));
        if (this.listener != null) {
            String str = ((TextView) v).getText().toString();
            this.listener.onResult(1, str);
        }
    }
}
