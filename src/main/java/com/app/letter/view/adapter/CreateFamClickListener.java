/*
 * Handles taps on the create button of the header row. It reads the hosting screen's fam info and
 * picks one of three actions: start the group invite flow, open the page named by the status text,
 * or show a confirm/cancel dialog. The adapter's listener must be the screen's dialog holder,
 * because it is cast to that type to reach the owning screen.
 */
package com.app.letter.view.adapter;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;

import app.resources.ResourceProvider;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.chat.FamDialogCancelListener;
import com.app.letter.view.chat.FamDialogConfirmListener;
import com.app.letter.view.chat.FamDialogDismissListener;
import com.app.letter.view.chat.MyFamAct;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.security.util.CustomAlertDialog;

class CreateFamClickListener implements View.OnClickListener {

    private final MyFamAdapter adapter;

    CreateFamClickListener(MyFamAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Without a listener there is no screen to act on, so the tap does nothing and the reload
        // flag stays unset.
        if (adapter.listener == null) {
            return;
        }
        MyFamAct.FamDialogHolder famDialogHolder = (MyFamAct.FamDialogHolder) adapter.listener;

        // Set before the branches, so the screen is flagged even when fam info is null or no
        // branch matches.
        famDialogHolder.owner.needsReload = true;
        if (famDialogHolder.owner.famInfo != null) {
            // Start group invite flow.
            if (famDialogHolder.owner.famInfo.unreadCount == 1) {
                // The invite flow gets a fresh detail object whose only field filled here is the
                // member limit, taken from rejectedCount.
                GroupDetailBo preData = new GroupDetailBo();
                preData.memberLimit = famDialogHolder.owner.famInfo.rejectedCount;
                GroupInviteActivity.startGroupInvite(famDialogHolder.owner, preData);
            } else if (famDialogHolder.owner.famInfo.unreadCount == 2) {
                // Without text there is nothing to open, so the click is ignored.
                if (!TextUtils.isEmpty(famDialogHolder.owner.famInfo.statusText)) {
                    ActivityAct.launchWithTitleBar(famDialogHolder.owner,
                            famDialogHolder.owner.famInfo.statusText, true);
                }
            } else if (famDialogHolder.owner.famInfo.unreadCount == 0
                    && famDialogHolder.owner.famInfo.skippedCount == 1) {

                // The dialog is kept in the owner's securityHelper field, so a second tap while it
                // is still showing returns instead of stacking another dialog.
                if (famDialogHolder.owner.securityHelper != null
                        && famDialogHolder.owner.securityHelper.isShowing()) {
                    return;
                }

                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(famDialogHolder.owner);
                String text = ResourceProvider.getInstance().getString(R.string.buy_grp_quota);
                builder.params.message = text;
                builder.setPositiveButtonText(ResourceProvider.getInstance().getString(R.string.group_quit_confirm)
                        .toUpperCase(), new FamDialogConfirmListener(famDialogHolder));
                builder.setNegativeButtonText(ResourceProvider.getInstance().getString(R.string.cancel)
                                .toUpperCase(),
                        new FamDialogCancelListener(famDialogHolder));
                // Stored on the owner before show, so the check above sees it on later taps; the
                // dismiss listener is attached after create and before show.
                famDialogHolder.owner.securityHelper = builder.create();
                famDialogHolder.owner.securityHelper.dismissListener = new
                        FamDialogDismissListener(famDialogHolder);
                famDialogHolder.owner.securityHelper.show();
            }
        }

        ContentValues c = new ContentValues();
        c.put("kid", (byte) 2);
    }
}
