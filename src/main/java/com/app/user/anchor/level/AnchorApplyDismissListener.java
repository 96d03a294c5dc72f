/*
 * Turns the dismissal of the dialog it is attached to into a back press on the AnchorApplyAct it
 * was built with.
 */
package com.app.user.anchor.level;

import android.content.DialogInterface;

/**
 * @ClassName AnchorApplyDismissListener
 * @Description 认证结果对话框--关闭按钮的监听
 */
public class AnchorApplyDismissListener implements DialogInterface.OnDismissListener {

    public final AnchorApplyAct act;

    public AnchorApplyDismissListener(AnchorApplyAct act) {
        this.act = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        act.onBackPressed();
    }
}
