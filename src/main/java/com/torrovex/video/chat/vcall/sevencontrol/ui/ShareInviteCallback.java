/*
 * Handles the result of sending share invitations from a ShareVideoFragment. The result is posted
 * through MainHandler, ignored if the fragment is already destroyed, and otherwise closes the
 * loading dialog. A result code of 1 adds each selected invitee's uid to the fragment's static
 * sharedIds, clears the selection, refreshes the finish button and dismisses the fragment. Any
 * other code shows a network-unstable toast.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import com.app.livesdk.R;

import app.user.callbacks.NetworkToastHelper;

import app.logging.MainHandler;

import app.ui.toast.ToastUtils;

import app.api.ResultCallback;

public class ShareInviteCallback implements ResultCallback {

    public final ShareVideoFragment fragment;

    public ShareInviteCallback(ShareVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        // The dialog, toast and fragment calls are posted through MainHandler, so they do not run
        // on the thread that called onResult.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // A late result must not touch the dialog or views of a destroyed fragment, so all
                // work is skipped.
                if (fragment.isDestroyed()) {
                    return;
                }
                fragment.loadingDialog.dismiss();
                if (resultCode == 1) {
                    ToastUtils.showResource(fragment.mContext, R.string.invite_success, 0);
                    for (int i = 0; i < fragment.selectedInvitees.size(); ++i) {
                        String userId = fragment.selectedInvitees.get(i).uid;
                        ShareVideoFragment.sharedIds.add(userId);
                    }
                    // Clearing happens after the ids are copied, so updateFinishButton sees an
                    // empty selection and the next invite starts fresh.
                    fragment.selectedInvitees.clear();
                    ShareVideoFragment.updateFinishButton(fragment);
                    fragment.dismiss();
                }else{
                    NetworkToastHelper.showNetworkUnstable("ShareVideoFragment");
                }
            }
        });
    }
}
