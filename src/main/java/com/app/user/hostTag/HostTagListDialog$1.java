/*
 * Click handler that closes the host-tag dialog held in the shared state.
 */
package com.app.user.hostTag;

import android.app.Dialog;
import android.view.View;

import com.app.user.hostTag.HostTagDialogState;

public class HostTagListDialog$1 implements View.OnClickListener {
    public final HostTagDialogState state;

    public HostTagListDialog$1(HostTagDialogState state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = state.dialog;
        // Dismisses only when a dialog exists and is showing, so repeated clicks do nothing.
        if (dialog != null && dialog.isShowing()) {
            this.state.dialog.dismiss();
        }
    }
}
