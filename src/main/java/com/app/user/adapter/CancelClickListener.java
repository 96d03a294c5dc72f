package com.app.user.adapter;

import android.content.DialogInterface;

/**
 * Cancel in the "delete this tag?" dialog of EditInterestsAdapter: closes the dialog and leaves
 * the tags as they are.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final EditInterestsAdapter adapter;

    public CancelClickListener(EditInterestsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
