package com.app.live.boost.view;

import android.view.View;

import com.app.user.social.view.PartyBannerLayout$RecentUserViewHolder$1$VcallConfirmListener;

/**
 * Confirm button: closes the dialog, then reports the confirmation together with the content
 * text's selected state.
 */
class BoostVcallConfirmDialog$4 implements View.OnClickListener {
    public final BoostVcallConfirmDialog dialog;


    public BoostVcallConfirmDialog$4(BoostVcallConfirmDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
            // The dialog is dismissed before onConfirm, so the listener sees a closed dialog. The
            // cast throws ClassCastException for any other listener type.
            BoostVcallConfirmDialog boostVcallConfirmDialog = this.dialog;
            ((PartyBannerLayout$RecentUserViewHolder$1$VcallConfirmListener)(boostVcallConfirmDialog.listener)).onConfirm(
                    boostVcallConfirmDialog, this.dialog.contentTv.isSelected());
        }
    }
}
