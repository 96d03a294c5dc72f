/*
 * Dialog click handler that dismisses the owning MyFamAct's securityHelper and then nulls that
 * field, dropping the activity's reference to it.
 */
package com.app.letter.view.chat;

import android.content.DialogInterface;

public class FamDialogCancelListener implements DialogInterface.OnClickListener {
    public final MyFamAct.FamDialogHolder holder;

    public FamDialogCancelListener(MyFamAct.FamDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.holder.owner.securityHelper.dismiss();
        this.holder.owner.securityHelper = null;
    }
}
