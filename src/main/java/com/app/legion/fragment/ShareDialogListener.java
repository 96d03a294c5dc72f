/*
 * Lets a LegionShareFragment hold a reference back to its hosting LegionShareDialog.
 */
package com.app.legion.fragment;

public class ShareDialogListener implements LegionShareFragment.ShareListener {

    public final LegionShareDialog dialog;

    public ShareDialogListener(LegionShareDialog dialog) {
        this.dialog = dialog;
    }

}
