/*
 * Handles the two buttons of a NicknameExistDialog by acting directly on the dialog's callback,
 * treated as a FillInfoAct.DialogListener2, and on its FillInfoAct. Both paths first dismiss the
 * activity's loading dialog and set it to null. The edit button then focuses the name field. The
 * other button either resets the activity stack or fills the name field with a suggested or
 * default name. Clicks on any other view are ignored.
 */
package com.app.user.login.view.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import app.startup.LoginRouter;

import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.bindphone.FillInfoAct;
import com.europe.live.R;

class NicknameExistDialog$1 implements android.view.View.OnClickListener {
    public final NicknameExistDialog dialog;

    public NicknameExistDialog$1(NicknameExistDialog nicknameexistdialog)
    {
        dialog = nicknameexistdialog;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id != R.id.btn_edit_nickname)
        {
            if (id == R.id.btn_use_allocated_nickname)
            {
                NicknameExistDialog existDialog = dialog;
                NicknameExistDialog.NicknameExistCallback callback = existDialog.callback;
                if (callback != null)
                {
                    AccountInfo accountInfo = existDialog.accountInfo;
                    // The callback must be a FillInfoAct.DialogListener2; any other
                    // NicknameExistCallback implementation throws ClassCastException here.
                    FillInfoAct.DialogListener2 listener = (FillInfoAct.DialogListener2)callback;
                    Dialog loadingDialog = listener.fillInfoAct.loadingDialog6;
                    // Setting the field to null after dismissing means a later click finds no
                    // loading dialog and skips this step.
                    if (loadingDialog != null && loadingDialog.isShowing())
                    {
                        listener.fillInfoAct.loadingDialog6.dismiss();
                        listener.fillInfoAct.loadingDialog6 = null;
                    }
                    // A cancelable listener resets the activity stack through LoginRouter instead
                    // of filling a name. Otherwise the account's suggestName is used, and
                    // defaultText is used when suggestName is null or empty.
                    if (listener.cancelable)
                    {
                        LoginRouter.resetActivityStack(listener.fillInfoAct);
                    } else
                    if (!TextUtils.isEmpty(accountInfo.suggestName))
                    {
                        listener.fillInfoAct.nameEdit.setText(accountInfo.suggestName);
                    } else
                    {
                        listener.fillInfoAct.nameEdit.setText(listener.defaultText);
                    }
                }
            }
        } else
        {
            NicknameExistDialog.NicknameExistCallback callback = dialog.callback;
            if (callback != null)
            {
                FillInfoAct.DialogListener2 listener = (FillInfoAct.DialogListener2)callback;
                Dialog loadingDialog = listener.fillInfoAct.loadingDialog6;
                if (loadingDialog != null && loadingDialog.isShowing())
                {
                    listener.fillInfoAct.loadingDialog6.dismiss();
                    listener.fillInfoAct.loadingDialog6 = null;
                }
                // Moves focus back to the name field so another nickname can be typed there.
                listener.fillInfoAct.nameEdit.requestFocus();
            }
        }
    }
}
