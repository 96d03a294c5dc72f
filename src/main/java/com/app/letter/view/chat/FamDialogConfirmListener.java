/*
 * Dialog click handler that dismisses and drops the owner's securityHelper, shows the activity's
 * loading dialog, then sends a BuyQuotaRequest through the shared HttpManager, with a
 * GroupInviteCallback bound to the same activity to receive the reply.
 */
package com.app.letter.view.chat;

import android.content.DialogInterface;

import app.group.request.BuyQuotaRequest;
import app.letter.listeners.GroupInviteCallback;

import com.app.common.http.HttpManager;

public class FamDialogConfirmListener implements DialogInterface.OnClickListener {
    public final MyFamAct.FamDialogHolder holder;

    public FamDialogConfirmListener(MyFamAct.FamDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.holder.owner.securityHelper.dismiss();
        this.holder.owner.securityHelper = null;
        MyFamAct act = this.holder.owner;
        act.showLoadingDialog();
        GroupInviteCallback callback = new GroupInviteCallback(act);
        BuyQuotaRequest req = new BuyQuotaRequest(callback);
        HttpManager.getInstance().sendMessage(req);
    }
}
