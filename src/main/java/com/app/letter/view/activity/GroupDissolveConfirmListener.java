/*
 * Handles the confirm button of the host's security dialog. It dismisses the dialog, clears the
 * reference and shows a loading dialog. It then sends a BuyLimitCountRequest for the user id in
 * groupDetail's user info, with a GroupInfoJoinCallback bound to the host to receive the reply.
 */
package com.app.letter.view.activity;

import android.content.DialogInterface;

import com.app.common.http.HttpManager;

import app.group.request.BuyLimitCountRequest;

import app.letter.listener.GroupInfoJoinCallback;

public class GroupDissolveConfirmListener implements DialogInterface.OnClickListener {
    public final GroupInfoActivity.GroupInfoDialogHost activity;

    public GroupDissolveConfirmListener(GroupInfoActivity.GroupInfoDialogHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupInfoActivity host = activity.activity;
        host.securityUtil.dismiss();
        // A null securityUtil tells the dismiss listener and the rest of the activity that no
        // dialog is open.
        host.securityUtil = null;

        host.showLoadingDialog();
        BuyLimitCountRequest request = new BuyLimitCountRequest(
                host.groupDetail.getUserInfo().userId,
                new GroupInfoJoinCallback(host));
        HttpManager.getInstance().sendMessage(request);
    }
}
