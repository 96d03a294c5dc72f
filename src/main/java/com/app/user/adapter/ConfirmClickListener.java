package com.app.user.adapter;

import android.content.DialogInterface;

/**
 * Confirm in the "delete this tag?" dialog of EditInterestsAdapter: closes the dialog and removes
 * the tag from the adapter.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final EditInterestsAdapter adapter;
    public final String tag;

    public ConfirmClickListener(EditInterestsAdapter adapter, String tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.cancelTag(tag);
    }
}
